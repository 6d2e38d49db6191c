/*
 * Wraps a single ConstraintLayout passed to the constructor and returns it from getRoot; it holds
 * no child views and looks none up.
 */
package app.binding.vip;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintRootBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    public ConstraintRootBinding(ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
