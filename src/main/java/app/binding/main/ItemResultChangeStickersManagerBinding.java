/*
 * Wraps a sticker-manager list row: a selection view, a shapeable sticker image, a name, sound and
 * watch icons, and a drag handle under a ConstraintLayout root. inflate builds the row and calls
 * bind, which fills all six fields by id lookup in one constructor call.
 */
package app.binding.main;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xagz.camera.baibian.R;

/** Binding of item_result_change_stickers_manager. */
public final class ItemResultChangeStickersManagerBinding implements ViewBinding {

    public final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * Typed only as View, so view_select may be any view class in the layout.
     */
    public final android.view.View viewSelect;

    public final com.google.android.material.imageview.ShapeableImageView sivSticker;

    public final android.widget.TextView tvName;

    public final androidx.appcompat.widget.AppCompatImageView ivSound;

    public final androidx.appcompat.widget.AppCompatImageView ivWatch;

    public final android.widget.ImageView ivDrag;

    public ItemResultChangeStickersManagerBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.view.View viewSelect, com.google.android.material.imageview.ShapeableImageView sivSticker, android.widget.TextView tvName, androidx.appcompat.widget.AppCompatImageView ivSound, androidx.appcompat.widget.AppCompatImageView ivWatch, android.widget.ImageView ivDrag) {
        this.rootView = rootView;
        this.viewSelect = viewSelect;
        this.sivSticker = sivSticker;
        this.tvName = tvName;
        this.ivSound = ivSound;
        this.ivWatch = ivWatch;
        this.ivDrag = ivDrag;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemResultChangeStickersManagerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout parameters here. addView below attaches the row only
        // when attachToParent is true, and needs a non-null parent for that.
        View root = inflater.inflate(R.layout.item_result_change_stickers_manager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemResultChangeStickersManagerBinding bind(View rootView) {
        // The root cast throws ClassCastException for a non-ConstraintLayout root. No lookup is
        // checked, so each of the six fields is null when its id is absent under the root.
        return new ItemResultChangeStickersManagerBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.view_select),
                ViewBindings.findChildViewById(rootView, R.id.siv_sticker),
                ViewBindings.findChildViewById(rootView, R.id.tv_name),
                ViewBindings.findChildViewById(rootView, R.id.iv_sound),
                ViewBindings.findChildViewById(rootView, R.id.iv_watch),
                ViewBindings.findChildViewById(rootView, R.id.iv_drag));
    }
}
