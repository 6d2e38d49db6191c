/*
 * Gives typed access to the views of the dialog_member_renewal layout. inflate builds the layout,
 * adds it to a parent only on request, then hands the root to bind. bind looks up seven children
 * by id in a fixed order and returns a binding only when every one is found. All fields are final
 * and set once by the constructor, and getRoot returns the same root view that was bound.
 */
package app.binding.vip;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.xagz.camera.baibian.R;

public final class DialogMemberRenewalBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final ImageView ivClose;

    public final EditText tvAccount;

    public final EditText tvPwd;

    public final ImageView ivUserSelect;

    public final TextView tvUserRuler;

    public final TextView tvCancel;

    public final TextView tvConfirm;

    public DialogMemberRenewalBinding(ConstraintLayout rootView, ImageView ivClose, EditText tvAccount, EditText tvPwd, ImageView ivUserSelect, TextView tvUserRuler, TextView tvCancel, TextView tvConfirm) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.tvAccount = tvAccount;
        this.tvPwd = tvPwd;
        this.ivUserSelect = ivUserSelect;
        this.tvUserRuler = tvUserRuler;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The layout is inflated with attachToRoot false, so parent only supplies layout parameters;
     * attaching happens afterwards through addView. With attachToParent true, parent must not be
     * null or addView throws NullPointerException.
     */
    public static DialogMemberRenewalBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_member_renewal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated dialog_member_renewal; a missing child throws NullPointerException naming its id. */
    public static DialogMemberRenewalBinding bind(View rootView) {
        // id always holds the id being tried, so when a lookup fails and breaks out of missingId,
        // the throw below reports that id. Lookups run in field order: if both tv_pwd and
        // tv_cancel are absent, the message names tv_pwd.
        int id;
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.tv_account;
            EditText tvAccount = ViewBindings.findChildViewById(rootView, id);
            if (tvAccount == null) {
                break missingId;
            }

            id = R.id.tv_pwd;
            EditText tvPwd = ViewBindings.findChildViewById(rootView, id);
            if (tvPwd == null) {
                break missingId;
            }

            id = R.id.iv_user_select;
            ImageView ivUserSelect = ViewBindings.findChildViewById(rootView, id);
            if (ivUserSelect == null) {
                break missingId;
            }

            id = R.id.tv_user_ruler;
            TextView tvUserRuler = ViewBindings.findChildViewById(rootView, id);
            if (tvUserRuler == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            // The cast needs the layout's root to be a ConstraintLayout; any other root throws
            // ClassCastException after all seven children were found.
            return new DialogMemberRenewalBinding((ConstraintLayout) rootView, ivClose, tvAccount, tvPwd, ivUserSelect, tvUserRuler, tvCancel, tvConfirm);
        }
        // getResourceName turns the numeric id that failed into its full resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
