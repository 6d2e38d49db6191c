/*
 * Binds dialog_tip: a close ImageView, a tip TextView, a description TextView and a confirm
 * TextView under a ConstraintLayout root. inflate optionally attaches the root to a parent and
 * then hands it to bind. bind returns a binding once all four children are found and otherwise
 * throws with the first missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.xagz.camera.baibian.R;

public final class DialogTipBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final ImageView ivClose;

    public final TextView tvTip;

    public final TextView tvDesc;

    public final TextView tvConfirm;

    public DialogTipBinding(ConstraintLayout rootView, ImageView ivClose, TextView tvTip, TextView tvDesc, TextView tvConfirm) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.tvTip = tvTip;
        this.tvDesc = tvDesc;
        this.tvConfirm = tvConfirm;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static DialogTipBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the dialog's own root. Attaching, if asked, is
        // done by addView, which requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated dialog_tip; a missing child throws NullPointerException naming its id. */
    public static DialogTipBinding bind(View rootView) {
        int id;
        // Each lookup sets id first and breaks out on null, so the error path knows which view was
        // missing. For example, if iv_close exists but tv_tip does not, the message names tv_tip
        // and tv_desc and tv_confirm are never looked up.
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            // tvTip, tvDesc and tvConfirm are all TextViews passed by position, so their order
            // must match the constructor. The root is cast without a check and must be a
            // ConstraintLayout.
            return new DialogTipBinding((ConstraintLayout) rootView, ivClose, tvTip, tvDesc, tvConfirm);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
