/*
 * Binds the profile screen's views: the avatar block with its image, crown, user id and member
 * status, a VIP guide area, and four MineFuncItemView rows (containerFeedback,
 * containerContractServer, containerAboutUs, containerLogoutAccount). bind looks up each child by
 * id in a fixed order and stops at the first one missing, throwing with that id's resource name.
 * Otherwise it wraps the root and all ten children in one object of final fields.
 */
package app.binding.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.imageview.ShapeableImageView;
import com.valnonix.ai.camera.ui.mine.view.MineFuncItemView;
import com.xagz.camera.baibian.R;

public final class MineFragmentBinding implements ViewBinding {

    /**
     * This is the root passed to bind, cast to ConstraintLayout; getRoot returns it.
     */
    public final ConstraintLayout rootView;

    public final ConstraintLayout clAvatar;

    public final ShapeableImageView ivAvatar;

    public final ImageView ivCrown;

    public final TextView tvUserId;

    public final TextView tvMemberStatus;

    public final ConstraintLayout clVipGuide;

    public final MineFuncItemView containerFeedback;

    public final MineFuncItemView containerContractServer;

    public final MineFuncItemView containerAboutUs;

    public final MineFuncItemView containerLogoutAccount;

    /**
     * Takes the views as found and checks nothing, so building the binding directly skips the null
     * checks that bind makes.
     */
    public MineFragmentBinding(ConstraintLayout rootView, ConstraintLayout clAvatar, ShapeableImageView ivAvatar, ImageView ivCrown, TextView tvUserId, TextView tvMemberStatus, ConstraintLayout clVipGuide, MineFuncItemView containerFeedback, MineFuncItemView containerContractServer, MineFuncItemView containerAboutUs, MineFuncItemView containerLogoutAccount) {
        this.rootView = rootView;
        this.clAvatar = clAvatar;
        this.ivAvatar = ivAvatar;
        this.ivCrown = ivCrown;
        this.tvUserId = tvUserId;
        this.tvMemberStatus = tvMemberStatus;
        this.clVipGuide = clVipGuide;
        this.containerFeedback = containerFeedback;
        this.containerContractServer = containerContractServer;
        this.containerAboutUs = containerAboutUs;
        this.containerLogoutAccount = containerLogoutAccount;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** Binds an inflated fragment_mine; a missing child throws NullPointerException naming its id. */
    public static MineFragmentBinding bind(View rootView) {
        // Holds the id under lookup. The labelled block below is left by break with id still
        // naming the child that was not found.
        int id;
        missingId: {
            // Lookups run in field order and only the first missing id is reported. A layout
            // lacking both iv_crown and tv_user_id therefore reports iv_crown.
            id = R.id.cl_avatar;
            ConstraintLayout clAvatar = ViewBindings.findChildViewById(rootView, id);
            if (clAvatar == null) {
                break missingId;
            }

            id = R.id.iv_avatar;
            ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.iv_crown;
            ImageView ivCrown = ViewBindings.findChildViewById(rootView, id);
            if (ivCrown == null) {
                break missingId;
            }

            id = R.id.tv_user_id;
            TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
            if (tvUserId == null) {
                break missingId;
            }

            id = R.id.tv_member_status;
            TextView tvMemberStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvMemberStatus == null) {
                break missingId;
            }

            id = R.id.cl_vip_guide;
            ConstraintLayout clVipGuide = ViewBindings.findChildViewById(rootView, id);
            if (clVipGuide == null) {
                break missingId;
            }

            id = R.id.container_feedback;
            MineFuncItemView containerFeedback = ViewBindings.findChildViewById(rootView, id);
            if (containerFeedback == null) {
                break missingId;
            }

            id = R.id.container_contract_server;
            MineFuncItemView containerContractServer = ViewBindings.findChildViewById(rootView, id);
            if (containerContractServer == null) {
                break missingId;
            }

            id = R.id.container_about_us;
            MineFuncItemView containerAboutUs = ViewBindings.findChildViewById(rootView, id);
            if (containerAboutUs == null) {
                break missingId;
            }

            id = R.id.container_logout_account;
            MineFuncItemView containerLogoutAccount = ViewBindings.findChildViewById(rootView, id);
            if (containerLogoutAccount == null) {
                break missingId;
            }

            // Reached only when all ten lookups returned views. The cast throws ClassCastException
            // if the root is not a ConstraintLayout.
            return new MineFragmentBinding((ConstraintLayout) rootView, clAvatar, ivAvatar, ivCrown, tvUserId, tvMemberStatus, clVipGuide, containerFeedback, containerContractServer, containerAboutUs, containerLogoutAccount);
        }
        // Runs only after a break. getResourceName turns the int id into its full name, so a
        // missing container_about_us gives a message ending in id/container_about_us.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
