/*
 * Binds activity_transform_image under a ConstraintLayout root. Its children are a HeadBar, a
 * title TextView, a photo ImageView, a CompareView, a loading LinearLayout with an ImageView and a
 * progress TextView, a RecyclerView, a reselect LinearLayout and an export TextView. Both inflate
 * overloads end in bind, which checks the ten children one after another and throws at the first
 * missing one. The one-argument inflate is the parentless form of the three-argument one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravitro.common.widget.CompareView;
import com.dravitro.common.widget.HeadBar;
import com.xagz.camera.baibian.R;

public final class ActivityTransformImageBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final HeadBar toolbar;

    public final TextView tvPhotoProcessTitle;

    public final ImageView ivPhoto;

    public final CompareView compareView;

    public final LinearLayout containerLoading;

    public final ImageView ivLoading;

    public final TextView progressText;

    public final RecyclerView recyclerView;

    public final LinearLayout llReselectPicture;

    public final TextView tvExport;

    public ActivityTransformImageBinding(ConstraintLayout rootView, HeadBar toolbar, TextView tvPhotoProcessTitle, ImageView ivPhoto, CompareView compareView, LinearLayout containerLoading, ImageView ivLoading, TextView progressText, RecyclerView recyclerView, LinearLayout llReselectPicture, TextView tvExport) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.tvPhotoProcessTitle = tvPhotoProcessTitle;
        this.ivPhoto = ivPhoto;
        this.compareView = compareView;
        this.containerLoading = containerLoading;
        this.ivLoading = ivLoading;
        this.progressText = progressText;
        this.recyclerView = recyclerView;
        this.llReselectPicture = llReselectPicture;
        this.tvExport = tvExport;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityTransformImageBinding inflate(LayoutInflater inflater) {
        // With a null parent and false the addView branch is never reached, so the layout is
        // inflated standalone and the null parent causes no call on it.
        return inflate(inflater, null, false);
    }

    public static ActivityTransformImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed to the inflater, so the method returns the inflated root
        // itself and not parent. Attaching happens through addView, which requires a non-null
        // parent when the flag is true.
        View root = inflater.inflate(R.layout.activity_transform_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every lookup throws at once with the id just assigned. The first absent view in this
     * sequence, from toolbar to tv_export, is the one reported, and views after it are not
     * checked.
     */
    public static ActivityTransformImageBinding bind(View rootView) {
        int id;
        id = R.id.toolbar;
        // findChildViewById's generic result is cast to the declared type at each assignment, so a
        // child with the right id but a different class fails with ClassCastException.
        HeadBar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.tv_photo_process_title;
        TextView tvPhotoProcessTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvPhotoProcessTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.iv_photo;
        ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
        if (ivPhoto == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.compare_view;
        CompareView compareView = ViewBindings.findChildViewById(rootView, id);
        if (compareView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.container_loading;
        LinearLayout containerLoading = ViewBindings.findChildViewById(rootView, id);
        if (containerLoading == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.iv_loading;
        ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
        if (ivLoading == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.progress_text;
        TextView progressText = ViewBindings.findChildViewById(rootView, id);
        if (progressText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.recycler_view;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.ll_reselect_picture;
        LinearLayout llReselectPicture = ViewBindings.findChildViewById(rootView, id);
        if (llReselectPicture == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.tv_export;
        TextView tvExport = ViewBindings.findChildViewById(rootView, id);
        if (tvExport == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The arguments are positional and several share a type: ivPhoto and ivLoading are both
        // ImageView, and the three TextViews and two LinearLayouts could each be swapped without a
        // compile error. The root must be a ConstraintLayout for the unchecked cast.
        return new ActivityTransformImageBinding((ConstraintLayout) rootView, toolbar, tvPhotoProcessTitle, ivPhoto, compareView, containerLoading, ivLoading, progressText, recyclerView, llReselectPicture, tvExport);
    }
}
