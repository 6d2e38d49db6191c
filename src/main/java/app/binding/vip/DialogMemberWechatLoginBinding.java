/*
 * Gives typed access to the two children of the dialog_member_wechat_login layout, an ImageView
 * and a TextView. inflate creates the layout unattached, adds it to parent on request and passes
 * the root to bind. bind returns a binding only when both ids are found below the root.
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

public final class DialogMemberWechatLoginBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final ImageView ivClose;

    public final TextView tvConfirm;

    public DialogMemberWechatLoginBinding(ConstraintLayout rootView, ImageView ivClose, TextView tvConfirm) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.tvConfirm = tvConfirm;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Passing attachToParent true with a null parent makes addView throw NullPointerException.
     */
    public static DialogMemberWechatLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_member_wechat_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated dialog_member_wechat_login; a missing child throws NullPointerException naming its id. */
    public static DialogMemberWechatLoginBinding bind(View rootView) {
        // id is set before each lookup, so breaking out of missingId leaves it on the id that was
        // not found. For example, it holds tv_confirm when only iv_close exists below the root.
        int id;
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            return new DialogMemberWechatLoginBinding((ConstraintLayout) rootView, ivClose, tvConfirm);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
