/*
 * Exposes the user-picture edit layout: a no-face result container, its text and an avatar
 * RecyclerView, all under a ConstraintLayout root. inflate produces the tree, attaches it if
 * requested, and hands it to bind, which fills the fields by id lookup.
 */
package app.binding.main;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xagz.camera.baibian.R;

/** Binding of fragment_media_edit_user_pic. */
public final class FragmentMediaEditUserPicBinding implements ViewBinding {

    public final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final androidx.constraintlayout.widget.ConstraintLayout clResultNoFace;

    public final androidx.recyclerview.widget.RecyclerView rvAvatarData;

    public final android.widget.TextView tvResultNoFace;

    public FragmentMediaEditUserPicBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, androidx.constraintlayout.widget.ConstraintLayout clResultNoFace, androidx.recyclerview.widget.RecyclerView rvAvatarData, android.widget.TextView tvResultNoFace) {
        this.rootView = rootView;
        this.clResultNoFace = clResultNoFace;
        this.rvAvatarData = rvAvatarData;
        this.tvResultNoFace = tvResultNoFace;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentMediaEditUserPicBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, a given parent only sets layout parameters. The view joins the
        // parent solely through addView below, and a null parent there throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_media_edit_user_pic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMediaEditUserPicBinding bind(View rootView) {
        // The root must be a ConstraintLayout or the cast throws ClassCastException. The three
        // lookups are used as returned, so an absent child yields a null field instead of an
        // error.
        return new FragmentMediaEditUserPicBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.cl_result_no_face),
                ViewBindings.findChildViewById(rootView, R.id.rv_avatar_data),
                ViewBindings.findChildViewById(rootView, R.id.tv_result_no_face));
    }
}
