/*
 * Holds the views of the member layout under a ConstraintLayout root. These are two ImageViews,
 * two TextViews for a countdown and a count, a Banner with its CircleIndicator, a RecyclerView, a
 * FrameLayout slot, a TextView and a nested ConstraintLayout. inflate inflates with no parent and
 * passes the result to bind. bind checks ten ids in a fixed order through a labelled block and
 * constructs the binding only after all ten resolve.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.xagz.camera.baibian.R;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

/** The member page (MemberActivity): header, banner, user reports, the pay fragment's slot, Restore and the error toast. */
public final class MemberBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final ImageView ivBacks;

    public final ImageView ivClose;

    public final TextView tvCountDown;

    public final TextView tvCount;

    public final Banner banner;

    public final CircleIndicator circleIndicator;

    public final RecyclerView userRecyclerview;

    /**
     * Typed as FrameLayout despite the cl prefix. The lookup result for cl_pay_group is cast to
     * this type, so the layout must declare that id on a FrameLayout or a subclass of it.
     */
    public final FrameLayout clPayGroup;

    public final TextView tvReBuy;

    /**
     * A nested ConstraintLayout found by id, a separate view from the root even though both share
     * the type.
     */
    public final ConstraintLayout netErrorToast;

    public MemberBinding(ConstraintLayout rootView, ImageView ivBacks, ImageView ivClose, TextView tvCountDown, TextView tvCount, Banner banner, CircleIndicator circleIndicator, RecyclerView userRecyclerview, FrameLayout clPayGroup, TextView tvReBuy, ConstraintLayout netErrorToast) {
        this.rootView = rootView;
        this.ivBacks = ivBacks;
        this.ivClose = ivClose;
        this.tvCountDown = tvCountDown;
        this.tvCount = tvCount;
        this.banner = banner;
        this.circleIndicator = circleIndicator;
        this.userRecyclerview = userRecyclerview;
        this.clPayGroup = clPayGroup;
        this.tvReBuy = tvReBuy;
        this.netErrorToast = netErrorToast;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static MemberBinding inflate(LayoutInflater inflater) {
        // The null parent means the root is not attached and its XML layout params are not applied
        // until a caller adds it somewhere.
        return bind(inflater.inflate(R.layout.member, null, false));
    }

    /** Binds an inflated member; a missing child throws NullPointerException naming its id. */
    public static MemberBinding bind(View rootView) {
        int id;
        // Each null lookup breaks out of this block with id holding the id that failed, and
        // control goes to the throw below. The order is fixed: if banner and circle_indicator are
        // both missing, the search stops at banner and the message names banner.
        missingId: {
            id = R.id.iv_backs;
            ImageView ivBacks = ViewBindings.findChildViewById(rootView, id);
            if (ivBacks == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.tv_count_down;
            TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
            if (tvCountDown == null) {
                break missingId;
            }

            id = R.id.tv_count;
            TextView tvCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }

            id = R.id.banner;
            // The Banner and its CircleIndicator are checked as two separate required children;
            // finding the banner does not imply the indicator exists.
            Banner banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }

            id = R.id.circle_indicator;
            CircleIndicator circleIndicator = ViewBindings.findChildViewById(rootView, id);
            if (circleIndicator == null) {
                break missingId;
            }

            id = R.id.user_recyclerview;
            RecyclerView userRecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (userRecyclerview == null) {
                break missingId;
            }

            id = R.id.cl_pay_group;
            FrameLayout clPayGroup = ViewBindings.findChildViewById(rootView, id);
            if (clPayGroup == null) {
                break missingId;
            }

            id = R.id.tv_re_buy;
            TextView tvReBuy = ViewBindings.findChildViewById(rootView, id);
            if (tvReBuy == null) {
                break missingId;
            }

            id = R.id.net_error_toast;
            ConstraintLayout netErrorToast = ViewBindings.findChildViewById(rootView, id);
            if (netErrorToast == null) {
                break missingId;
            }

            // The arguments are positional. ivBacks and ivClose are both ImageView, and
            // tvCountDown, tvCount and tvReBuy are all TextView, so a swap would compile but wire
            // the wrong views. The root is cast to ConstraintLayout without a check.
            return new MemberBinding((ConstraintLayout) rootView, ivBacks, ivClose, tvCountDown, tvCount, banner, circleIndicator, userRecyclerview, clPayGroup, tvReBuy, netErrorToast);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
