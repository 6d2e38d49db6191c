/*
 * Binds one colour item: a background image, a checked mark and an ivTransparentUnselectBorder
 * image under a ConstraintLayout root. It is built by inflate or by bind.
 */
package app.binding.main;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xagz.camera.baibian.R;

/** Binding of item_image_edit_resource_pure_color. */
public final class PureColorItemBinding implements ViewBinding {

    public final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final android.widget.ImageView ivImageBg;

    public final android.widget.ImageView ivIsChecked;

    public final android.widget.ImageView ivTransparentUnselectBorder;

    public PureColorItemBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.ImageView ivImageBg, android.widget.ImageView ivIsChecked, android.widget.ImageView ivTransparentUnselectBorder) {
        this.rootView = rootView;
        this.ivImageBg = ivImageBg;
        this.ivIsChecked = ivIsChecked;
        this.ivTransparentUnselectBorder = ivTransparentUnselectBorder;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static PureColorItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that bind gets the item root. Passing attachToParent true
        // needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.item_image_edit_resource_pure_color, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PureColorItemBinding bind(View rootView) {
        // The three lookups are not checked, so an id missing from the layout leaves its field
        // null. A root that is not a ConstraintLayout throws ClassCastException.
        return new PureColorItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.iv_image_bg),
                ViewBindings.findChildViewById(rootView, R.id.iv_is_checked),
                ViewBindings.findChildViewById(rootView, R.id.iv_transparent_unselect_border));
    }
}
