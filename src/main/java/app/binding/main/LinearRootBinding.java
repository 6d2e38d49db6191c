/*
 * Holds one LinearLayout as its root and exposes no child views, so getRoot returns the layout
 * that was passed to the constructor.
 */
package app.binding.main;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class LinearRootBinding implements ViewBinding {

    public final LinearLayout rootLayout;

    public LinearRootBinding(LinearLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
