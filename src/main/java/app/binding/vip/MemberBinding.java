/*
 * Gives typed access to the views of the member_plans layout: a RecyclerView, five TextViews, an
 * ImageView and the inner ConstraintLayout content. Both inflate overloads end in bind. bind looks
 * up the eight children by id in a fixed order and returns a binding only when all are present;
 * otherwise it throws NullPointerException with the resource name of the first missing id. getRoot
 * returns the ConstraintLayout that was bound.
 */
package app.binding.vip;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.xagz.camera.baibian.R;

public final class MemberBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final RecyclerView rvVip;

    public final TextView tvTips;

    public final TextView rbWechatPay;

    public final TextView rbAlipay;

    public final ConstraintLayout content;

    public final TextView renewNow;

    public final ImageView ivUserSelect;

    public final TextView tvVipRule;

    public MemberBinding(ConstraintLayout rootView, RecyclerView rvVip, TextView tvTips, TextView rbWechatPay, TextView rbAlipay, ConstraintLayout content, TextView renewNow, ImageView ivUserSelect, TextView tvVipRule) {
        this.rootView = rootView;
        this.rvVip = rvVip;
        this.tvTips = tvTips;
        this.rbWechatPay = rbWechatPay;
        this.rbAlipay = rbAlipay;
        this.content = content;
        this.renewNow = renewNow;
        this.ivUserSelect = ivUserSelect;
        this.tvVipRule = tvVipRule;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout parameters from one and is never
     * attached here.
     */
    public static MemberBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches; parent only provides layout parameters, and addView attaches
     * afterwards when asked. attachToParent true with a null parent throws NullPointerException.
     */
    public static MemberBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.member_plans, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated member_plans; a missing child throws NullPointerException naming its id. */
    public static MemberBinding bind(View rootView) {
        // Setting id before each lookup is what lets the failure path report the right view.
        // Breaking at the rv_vip step, for example, leaves id on rv_vip even if all later ids are
        // also missing.
        int id;
        missingId: {
            id = R.id.rv_vip;
            RecyclerView rvVip = ViewBindings.findChildViewById(rootView, id);
            if (rvVip == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            TextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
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

            id = R.id.iv_user_select;
            ImageView ivUserSelect = ViewBindings.findChildViewById(rootView, id);
            if (ivUserSelect == null) {
                break missingId;
            }

            id = R.id.tv_vip_rule;
            TextView tvVipRule = ViewBindings.findChildViewById(rootView, id);
            if (tvVipRule == null) {
                break missingId;
            }

            // Casting the root needs member_plans to have a ConstraintLayout root; otherwise
            // ClassCastException follows.
            return new MemberBinding((ConstraintLayout) rootView, rvVip, tvTips, rbWechatPay, rbAlipay, content, renewNow, ivUserSelect, tvVipRule);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
