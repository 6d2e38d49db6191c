/*
 * Gives typed access to the views of the fragment_member layout: seven TextViews, two ImageViews
 * and the inner ConstraintLayout content. inflate creates the layout unattached, adds it to parent
 * only on request and passes the root to bind. bind looks up all ten children by id in a fixed
 * order and builds the binding only if none is missing. Otherwise it throws NullPointerException
 * naming the first id it could not find.
 */
package app.binding.vip;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.xagz.camera.baibian.R;

public final class FragmentMemberBinding implements ViewBinding {

    /**
     * The view bind received, cast to ConstraintLayout; getRoot returns it.
     */
    public final ConstraintLayout rootView;

    public final TextView tvCountDownDay;

    public final TextView tvCountDownHour;

    public final TextView tvCountDownMinute;

    public final TextView tvCountDownSecond;

    public final ImageView ivCoupon;

    public final ImageView checkView;

    public final TextView rbWechatPay;

    public final TextView rbAlipay;

    /**
     * content is a ConstraintLayout found below the root by its own id, separate from rootView.
     */
    public final ConstraintLayout content;

    public final TextView renewNow;

    public FragmentMemberBinding(ConstraintLayout rootView, TextView tvCountDownDay, TextView tvCountDownHour, TextView tvCountDownMinute, TextView tvCountDownSecond, ImageView ivCoupon, ImageView checkView, TextView rbWechatPay, TextView rbAlipay, ConstraintLayout content, TextView renewNow) {
        this.rootView = rootView;
        this.tvCountDownDay = tvCountDownDay;
        this.tvCountDownHour = tvCountDownHour;
        this.tvCountDownMinute = tvCountDownMinute;
        this.tvCountDownSecond = tvCountDownSecond;
        this.ivCoupon = ivCoupon;
        this.checkView = checkView;
        this.rbWechatPay = rbWechatPay;
        this.rbAlipay = rbAlipay;
        this.content = content;
        this.renewNow = renewNow;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflation never attaches; parent only provides layout parameters. addView runs afterwards
     * when attachToParent is true, which needs a non-null parent.
     */
    public static FragmentMemberBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_member, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated fragment_member; a missing child throws NullPointerException naming its id. */
    public static FragmentMemberBinding bind(View rootView) {
        // Each step stores the id before looking it up, so the failure path can name it; reaching
        // the return means all ten lookups succeeded. With tv_count_down_minute absent, the block
        // is left at the third step and the message names that id, even if later ids are also
        // absent.
        int id;
        missingId: {
            id = R.id.tv_count_down_day;
            TextView tvCountDownDay = ViewBindings.findChildViewById(rootView, id);
            if (tvCountDownDay == null) {
                break missingId;
            }

            id = R.id.tv_count_down_hour;
            TextView tvCountDownHour = ViewBindings.findChildViewById(rootView, id);
            if (tvCountDownHour == null) {
                break missingId;
            }

            id = R.id.tv_count_down_minute;
            TextView tvCountDownMinute = ViewBindings.findChildViewById(rootView, id);
            if (tvCountDownMinute == null) {
                break missingId;
            }

            id = R.id.tv_count_down_second;
            TextView tvCountDownSecond = ViewBindings.findChildViewById(rootView, id);
            if (tvCountDownSecond == null) {
                break missingId;
            }

            id = R.id.iv_coupon;
            ImageView ivCoupon = ViewBindings.findChildViewById(rootView, id);
            if (ivCoupon == null) {
                break missingId;
            }

            id = R.id.check_view;
            ImageView checkView = ViewBindings.findChildViewById(rootView, id);
            if (checkView == null) {
                break missingId;
            }

            id = R.id.rb_wechat_pay;
            TextView rbWechatPay = ViewBindings.findChildViewById(rootView, id);
            if (rbWechatPay == null) {
                break missingId;
            }

            id = R.id.rb_alipay;
            TextView rbAlipay = ViewBindings.findChildViewById(rootView, id);
            if (rbAlipay == null) {
                break missingId;
            }

            id = R.id.content;
            ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.renew_now;
            TextView renewNow = ViewBindings.findChildViewById(rootView, id);
            if (renewNow == null) {
                break missingId;
            }

            // A root other than ConstraintLayout throws ClassCastException here, after every child
            // was found.
            return new FragmentMemberBinding((ConstraintLayout) rootView, tvCountDownDay, tvCountDownHour, tvCountDownMinute, tvCountDownSecond, ivCoupon, checkView, rbWechatPay, rbAlipay, content, renewNow);
        }
        // getResourceName yields the full resource name of the failing id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
