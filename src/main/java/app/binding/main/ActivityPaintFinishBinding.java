/*
 * Holds the views of activity_paint_finish: the toolbar, the icon with its description and hint
 * texts, the title field with its tip icon and save button, and the regenerate, download and share
 * rows. Both inflate overloads end in bind, which finds the ten required children one by one in a
 * fixed order and creates the binding only when every one is present. The fields are final, set
 * once by the constructor, and getRoot returns the same ConstraintLayout that was bound.
 */
package app.binding.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.aries.ui.view.radius.RadiusTextView;
import com.dravitro.common.widget.HeadBar;
import com.google.android.material.imageview.ShapeableImageView;
import com.xagz.camera.baibian.R;

/** Views of activity_paint_finish (ui/paint/finish/PaintFinishActivity, app/imagegen/*). */
public final class ActivityPaintFinishBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final HeadBar toolbar;

    public final ShapeableImageView ivIcon;

    public final AppCompatTextView tvDescription;

    public final AppCompatTextView tvHint;

    public final AppCompatEditText etTitle;

    public final AppCompatImageView ivInputTip;

    public final RadiusTextView tvSaveTitle;

    public final LinearLayoutCompat llRegenerate;

    public final LinearLayoutCompat llDownload;

    public final LinearLayoutCompat llShare;

    /**
     * Takes the views as given; bind is the path that ensures none of them is null.
     */
    public ActivityPaintFinishBinding(ConstraintLayout root, HeadBar toolbar, ShapeableImageView ivIcon, AppCompatTextView tvDescription, AppCompatTextView tvHint, AppCompatEditText etTitle, AppCompatImageView ivInputTip, RadiusTextView tvSaveTitle, LinearLayoutCompat llRegenerate, LinearLayoutCompat llDownload, LinearLayoutCompat llShare) {
        this.root = root;
        this.toolbar = toolbar;
        this.ivIcon = ivIcon;
        this.tvDescription = tvDescription;
        this.tvHint = tvHint;
        this.etTitle = etTitle;
        this.ivInputTip = ivInputTip;
        this.tvSaveTitle = tvSaveTitle;
        this.llRegenerate = llRegenerate;
        this.llDownload = llDownload;
        this.llShare = llShare;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ActivityPaintFinishBinding inflate(LayoutInflater inflater) {
        // A null parent with false keeps parent from being touched, and the root gets no layout
        // params from a parent.
        return inflate(inflater, null, false);
    }

    public static ActivityPaintFinishBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here: with attachment it would return parent, not the new
        // layout root that bind expects, so addView below attaches by hand.
        View root = inflater.inflate(R.layout.activity_paint_finish, parent, false);
        if (attachToParent) {
            // Needs a non-null parent; with null, addView throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated activity_paint_finish; a missing child throws NullPointerException naming its id. */
    public static ActivityPaintFinishBinding bind(View rootView) {
        // Each lookup first stores its id here, so a break leaves the id of the first absent view
        // for the message; for example, with toolbar through et_title found and iv_input_tip
        // absent, the error names iv_input_tip and the four ids after it are never searched.
        int id;
        missingId: {
            id = R.id.toolbar;
            HeadBar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ShapeableImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tv_description;
            AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tv_hint;
            AppCompatTextView tvHint = ViewBindings.findChildViewById(rootView, id);
            if (tvHint == null) {
                break missingId;
            }

            id = R.id.et_title;
            AppCompatEditText etTitle = ViewBindings.findChildViewById(rootView, id);
            if (etTitle == null) {
                break missingId;
            }

            id = R.id.iv_input_tip;
            AppCompatImageView ivInputTip = ViewBindings.findChildViewById(rootView, id);
            if (ivInputTip == null) {
                break missingId;
            }

            id = R.id.tv_save_title;
            RadiusTextView tvSaveTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSaveTitle == null) {
                break missingId;
            }

            id = R.id.ll_regenerate;
            LinearLayoutCompat llRegenerate = ViewBindings.findChildViewById(rootView, id);
            if (llRegenerate == null) {
                break missingId;
            }

            id = R.id.ll_download;
            LinearLayoutCompat llDownload = ViewBindings.findChildViewById(rootView, id);
            if (llDownload == null) {
                break missingId;
            }

            id = R.id.ll_share;
            LinearLayoutCompat llShare = ViewBindings.findChildViewById(rootView, id);
            if (llShare == null) {
                break missingId;
            }

            // Reached only after all ten lookups return non-null; the cast throws
            // ClassCastException if the bound root is not a ConstraintLayout.
            return new ActivityPaintFinishBinding((ConstraintLayout) rootView, toolbar, ivIcon, tvDescription, tvHint, etTitle, ivInputTip, tvSaveTitle, llRegenerate, llDownload, llShare);
        }
        // getResourceName turns the int id into a readable name of the form package:id/entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
