/*
 * Binds the about_us screen: a HeadBar, a version TextView and two MineFuncItemView rows under a
 * ConstraintLayout root. inflate inflates the layout without a parent and passes the result to
 * bind. bind looks up each child by id in a fixed order and builds the binding once all four are
 * found. getRoot returns the stored root, typed as View.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravitro.common.widget.HeadBar;
import com.valnonix.ai.camera.ui.mine.view.MineFuncItemView;
import com.xagz.camera.baibian.R;

public final class AboutUsBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final HeadBar toolbar;

    public final TextView tvVersion;

    public final MineFuncItemView containerPrivacy;

    public final MineFuncItemView containerUserAgreement;

    public AboutUsBinding(ConstraintLayout rootView, HeadBar toolbar, TextView tvVersion, MineFuncItemView containerPrivacy, MineFuncItemView containerUserAgreement) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.tvVersion = tvVersion;
        this.containerPrivacy = containerPrivacy;
        this.containerUserAgreement = containerUserAgreement;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static AboutUsBinding inflate(LayoutInflater inflater) {
        // With a null parent the XML root's layout params are not applied here; whoever attaches
        // the returned root supplies them.
        return bind(inflater.inflate(R.layout.about_us, null, false));
    }

    /** Binds an inflated about_us; a missing child throws NullPointerException naming its id. */
    public static AboutUsBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks out of this labelled block to the shared error path, with id
        // still holding the id that failed. The lookups run toolbar, tv_version,
        // container_privacy, container_user_agreement, so if tv_version and container_privacy are
        // both missing, tv_version is the one reported.
        missingId: {
            id = R.id.toolbar;
            HeadBar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_version;
            TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvVersion == null) {
                break missingId;
            }

            id = R.id.container_privacy;
            MineFuncItemView containerPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (containerPrivacy == null) {
                break missingId;
            }

            id = R.id.container_user_agreement;
            MineFuncItemView containerUserAgreement = ViewBindings.findChildViewById(rootView, id);
            if (containerUserAgreement == null) {
                break missingId;
            }

            // The unchecked cast requires the layout's root to be a ConstraintLayout; any other
            // root class throws ClassCastException here.
            return new AboutUsBinding((ConstraintLayout) rootView, toolbar, tvVersion, containerPrivacy, containerUserAgreement);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
