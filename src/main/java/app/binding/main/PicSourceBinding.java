/*
 * Holds the already-found views of the photo-source dialog as final fields, so callers reach its
 * two icons and camera label without further lookups; getRoot returns the top frame, which serves
 * as the dialog's content.
 */
package app.binding.main;

import android.view.View;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/** Views of dialog_select_pic, bound by hand in PicSourceDialog.onCreateView. */
public final class PicSourceBinding implements ViewBinding {

    public final FrameLayout rootView;

    public final AppCompatImageView ivCamera;

    public final AppCompatImageView ivPic;

    public final AppCompatTextView tvCamera;

    /**
     * References are stored exactly as given, without checks.
     */
    public PicSourceBinding(FrameLayout rootView, AppCompatImageView ivCamera, AppCompatImageView ivPic, AppCompatTextView tvCamera) {
        this.rootView = rootView;
        this.ivCamera = ivCamera;
        this.ivPic = ivPic;
        this.tvCamera = tvCamera;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
