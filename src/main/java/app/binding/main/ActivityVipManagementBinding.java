/*
 * Holds the views of activity_vip_management: the toolbar, the avatar with its crown image, the
 * user id and member status texts, and a tab strip above a ViewPager2. Only bind is offered, so
 * the caller inflates the layout and hands over its root; bind finds the seven required children
 * in order and builds the binding only when each is present. The root field is named rootView, and
 * getRoot returns it typed as a plain View.
 */
package app.binding.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.dravitro.common.widget.HeadBar;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.xagz.camera.baibian.R;

public final class ActivityVipManagementBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final HeadBar toolbar;

    public final ShapeableImageView ivAvatar;

    public final ImageView ivCrown;

    public final TextView tvUserId;

    public final TextView tvMemberStatus;

    public final TabLayout tabLayout;

    public final ViewPager2 viewPager;

    /**
     * Stores the views without null checks; bind is the path that finds them.
     */
    public ActivityVipManagementBinding(ConstraintLayout rootView, HeadBar toolbar, ShapeableImageView ivAvatar, ImageView ivCrown, TextView tvUserId, TextView tvMemberStatus, TabLayout tabLayout, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.ivAvatar = ivAvatar;
        this.ivCrown = ivCrown;
        this.tvUserId = tvUserId;
        this.tvMemberStatus = tvMemberStatus;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public View getRoot() {
        // Returns the root as a View, so callers needing a ConstraintLayout read the rootView
        // field.
        return rootView;
    }

    /** Binds an inflated activity_vip_management; a missing child throws NullPointerException naming its id. */
    public static ActivityVipManagementBinding bind(View rootView) {
        // id holds the id under lookup, so a break leaves the first missing one: with tv_user_id
        // absent, the message names it and the last three ids are never searched.
        int id;
        missingId: {
            id = R.id.toolbar;
            HeadBar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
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

            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Reached only when all seven are found; the cast throws ClassCastException if the
            // root passed in is not a ConstraintLayout.
            return new ActivityVipManagementBinding((ConstraintLayout) rootView, toolbar, ivAvatar, ivCrown, tvUserId, tvMemberStatus, tabLayout, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
