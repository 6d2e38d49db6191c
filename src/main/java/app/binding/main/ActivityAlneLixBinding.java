/*
 * Holds the views of the activity_alne_lix layout so callers reach them as typed fields instead of
 * repeated lookups. Both inflate overloads end in bind, which finds each required child by id and
 * builds the binding only when all seven are present; otherwise it throws before any binding
 * exists. The fields are final and set once by the constructor, and getRoot returns the same
 * ConstraintLayout that bind received.
 */
package app.binding.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravitro.common.widget.HeadBar;
import com.google.android.material.imageview.ShapeableImageView;
import com.xagz.camera.baibian.R;

/** Views of activity_alne_lix (ui/paint/detail/AlneLixActivity, app/alnelix/UiStateRenderer). */
public final class ActivityAlneLixBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final HeadBar toolbar;

    public final ShapeableImageView ivIcon;

    public final LinearLayoutCompat llCopy;

    public final LinearLayoutCompat llCreate;

    public final LinearLayoutCompat llDownload;

    public final LinearLayoutCompat llShare;

    public final AppCompatTextView tvDescription;

    public ActivityAlneLixBinding(ConstraintLayout root, HeadBar toolbar, ShapeableImageView ivIcon, LinearLayoutCompat llCopy, LinearLayoutCompat llCreate, LinearLayoutCompat llDownload, LinearLayoutCompat llShare, AppCompatTextView tvDescription) {
        this.root = root;
        this.toolbar = toolbar;
        this.ivIcon = ivIcon;
        this.llCopy = llCopy;
        this.llCreate = llCreate;
        this.llDownload = llDownload;
        this.llShare = llShare;
        this.tvDescription = tvDescription;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ActivityAlneLixBinding inflate(LayoutInflater inflater) {
        // Passes no parent and false, so the root gets no layout params from a parent and parent
        // is never dereferenced.
        return inflate(inflater, null, false);
    }

    public static ActivityAlneLixBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, because with attachment it would return the
        // parent instead of the layout root that bind needs; attaching is then done by hand with
        // addView.
        View root = inflater.inflate(R.layout.activity_alne_lix, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated activity_alne_lix; a missing child throws NullPointerException naming its id. */
    public static ActivityAlneLixBinding bind(View rootView) {
        // id is assigned before each lookup, so a break leaves it holding the id of the first
        // missing view; for example, with toolbar present and iv_icon absent, the message names
        // iv_icon and the later ids are never looked up.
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

            id = R.id.ll_copy;
            LinearLayoutCompat llCopy = ViewBindings.findChildViewById(rootView, id);
            if (llCopy == null) {
                break missingId;
            }

            id = R.id.ll_create;
            LinearLayoutCompat llCreate = ViewBindings.findChildViewById(rootView, id);
            if (llCreate == null) {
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

            id = R.id.tv_description;
            AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeed; the cast throws ClassCastException if
            // the inflated root is not a ConstraintLayout.
            return new ActivityAlneLixBinding((ConstraintLayout) rootView, toolbar, ivIcon, llCopy, llCreate, llDownload, llShare, tvDescription);
        }
        // getResourceName gives the full resource name, of the form package:id/entry, for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
