/*
 * Holds the views of one item_add_bg row: a FrameLayout root with an image and a duration text.
 * inflate inflates the layout without attaching it, adds it to the parent only when asked, then
 * hands the root to bind, which looks up the two children by id and wraps them.
 */
package app.binding.main;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xagz.camera.baibian.R;

/** Binding of item_add_bg. */
public final class AddBackgroundItemBinding implements ViewBinding {

    public final android.widget.FrameLayout rootView;

    public final android.widget.ImageView ivImageBg;

    public final android.widget.TextView videoDuration;

    public AddBackgroundItemBinding(android.widget.FrameLayout rootView, android.widget.ImageView ivImageBg, android.widget.TextView videoDuration) {
        this.rootView = rootView;
        this.ivImageBg = ivImageBg;
        this.videoDuration = videoDuration;
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static AddBackgroundItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // Passing false stops inflate from attaching, so the parent only supplies layout params,
        // and the addView below is the single attachment. A true attachToParent with a null parent
        // throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.item_add_bg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AddBackgroundItemBinding bind(View rootView) {
        // The cast throws ClassCastException if the root is not a FrameLayout. findChildViewById
        // searches the root's descendants and returns null when the id is absent, and that null is
        // stored as the field.
        return new AddBackgroundItemBinding((android.widget.FrameLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.iv_image_bg),
                ViewBindings.findChildViewById(rootView, R.id.video_duration));
    }
}
