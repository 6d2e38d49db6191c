/*
 * Wraps a single LinearLayout, which is both the only view held and the root that getRoot returns;
 * it keeps no child views.
 */
package app.binding.main;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class LinearOnlyBinding implements ViewBinding {

    public final LinearLayout rootLayout;

    public LinearOnlyBinding(LinearLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
