/*
 * Groups the close icon and two buttons, tvCamera and tvSelectPic, under their FrameLayout root.
 * It has no inflate or bind, so whoever builds it must find and pass each view.
 */
package app.binding.main;

import android.view.View;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import com.aries.ui.view.radius.RadiusTextView;

/** Views of dialog_select_pic_to_make, bound by hand in MakePicDialog.onCreateView. */
public final class MakePicBinding implements ViewBinding {

    public final FrameLayout rootView;

    public final AppCompatImageView ivClose;

    public final RadiusTextView tvCamera;

    public final RadiusTextView tvSelectPic;

    /**
     * Stores the views as given; nothing here checks them for null.
     */
    public MakePicBinding(FrameLayout rootView, AppCompatImageView ivClose, RadiusTextView tvCamera, RadiusTextView tvSelectPic) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.tvCamera = tvCamera;
        this.tvSelectPic = tvSelectPic;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
