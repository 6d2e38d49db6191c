/*
 * Wraps a single image-edit resource cell, holding a shaped background image and a check-mark
 * image under a ConstraintLayout root. inflate creates the cell and calls bind, which fills both
 * fields by id lookup.
 */
package app.binding.main;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xagz.camera.baibian.R;

/** Binding of item_image_edit_resource_normal. */
public final class ItemImageEditResourceNormalBinding implements ViewBinding {

    public final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final com.google.android.material.imageview.ShapeableImageView ivImageBg;

    public final android.widget.ImageView ivIsChecked;

    public ItemImageEditResourceNormalBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, com.google.android.material.imageview.ShapeableImageView ivImageBg, android.widget.ImageView ivIsChecked) {
        this.rootView = rootView;
        this.ivImageBg = ivImageBg;
        this.ivIsChecked = ivIsChecked;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemImageEditResourceNormalBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // The parent gives layout parameters only. The view is added through addView below, so
        // attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.item_image_edit_resource_normal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemImageEditResourceNormalBinding bind(View rootView) {
        // A non-ConstraintLayout root fails the cast. Neither lookup is checked, so a missing
        // iv_image_bg or iv_is_checked leaves that field null.
        return new ItemImageEditResourceNormalBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.iv_image_bg),
                ViewBindings.findChildViewById(rootView, R.id.iv_is_checked));
    }
}
