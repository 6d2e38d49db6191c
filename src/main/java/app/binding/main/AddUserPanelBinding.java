/*
 * Binds the add-user panel of the media editor: a close icon, three ConstraintLayout sections, a
 * TabLayout and a ViewPager2 under one ConstraintLayout root. inflate creates the view tree and
 * delegates to bind, which also serves callers that inflated the layout elsewhere. Both return a
 * binding whose public final fields are fixed at construction.
 */
package app.binding.main;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xagz.camera.baibian.R;

/** Binding of fragment_media_edit_panel_add_user. */
public final class AddUserPanelBinding implements ViewBinding {

    public final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final android.widget.ImageView ivAddUserClose;

    public final androidx.constraintlayout.widget.ConstraintLayout clTakePhotoContent;

    public final androidx.constraintlayout.widget.ConstraintLayout clAddPicturesContent;

    public final androidx.constraintlayout.widget.ConstraintLayout clAddVideoContent;

    public final com.google.android.material.tabs.TabLayout tlPhotoType;

    public final androidx.viewpager2.widget.ViewPager2 vpPhotoContent;

    /**
     * The three section parameters share one type, so passing them in the wrong order still
     * compiles and silently swaps which view each field names. Keep this order in step with the
     * argument order in bind.
     */
    public AddUserPanelBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.ImageView ivAddUserClose, androidx.constraintlayout.widget.ConstraintLayout clTakePhotoContent, androidx.constraintlayout.widget.ConstraintLayout clAddPicturesContent, androidx.constraintlayout.widget.ConstraintLayout clAddVideoContent, com.google.android.material.tabs.TabLayout tlPhotoType, androidx.viewpager2.widget.ViewPager2 vpPhotoContent) {
        this.rootView = rootView;
        this.ivAddUserClose = ivAddUserClose;
        this.clTakePhotoContent = clTakePhotoContent;
        this.clAddPicturesContent = clAddPicturesContent;
        this.clAddVideoContent = clAddVideoContent;
        this.tlPhotoType = tlPhotoType;
        this.vpPhotoContent = vpPhotoContent;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static AddUserPanelBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout params here. Attachment happens below, so it occurs at most
        // once.
        View root = inflater.inflate(R.layout.fragment_media_edit_panel_add_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AddUserPanelBinding bind(View rootView) {
        // Each lookup is independent and unchecked. findChildViewById returns null for an id that
        // is not under the root, and that null becomes the field's value.
        return new AddUserPanelBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.iv_add_user_close),
                ViewBindings.findChildViewById(rootView, R.id.cl_take_photo_content),
                ViewBindings.findChildViewById(rootView, R.id.cl_add_pictures_content),
                ViewBindings.findChildViewById(rootView, R.id.cl_add_video_content),
                ViewBindings.findChildViewById(rootView, R.id.tl_photo_type),
                ViewBindings.findChildViewById(rootView, R.id.vp_photo_content));
    }
}
