/*
 * Holds the views of one item_video_add_user layout: a FrameLayout root with a background image
 * and a text label. The binding is built either by inflate, which creates the layout and then
 * binds it, or by bind on a view that is already inflated.
 */
package app.binding.main;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xagz.camera.baibian.R;

/** Binding of item_video_add_user. */
public final class ItemVideoAddUserBinding implements ViewBinding {

    public final android.widget.FrameLayout rootView;

    public final android.widget.ImageView ivImageBg;

    public final android.widget.TextView tvPicType;

    public ItemVideoAddUserBinding(android.widget.FrameLayout rootView, android.widget.ImageView ivImageBg, android.widget.TextView tvPicType) {
        this.rootView = rootView;
        this.ivImageBg = ivImageBg;
        this.tvPicType = tvPicType;
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static ItemVideoAddUserBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToParent false so that the returned view is the layout
        // root, and the add happens below only when asked. Passing true with a null parent makes
        // addView throw.
        View root = inflater.inflate(R.layout.item_video_add_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemVideoAddUserBinding bind(View rootView) {
        // None of these lookups is checked, so a child missing from the layout leaves its field
        // null. A root that is not a FrameLayout throws ClassCastException.
        return new ItemVideoAddUserBinding((android.widget.FrameLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.iv_image_bg),
                ViewBindings.findChildViewById(rootView, R.id.tv_pic_type));
    }
}
