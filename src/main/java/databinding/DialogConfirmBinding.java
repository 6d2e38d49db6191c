/*
 * Binds dialog_confirm: a tip TextView, a description TextView and cancel and confirm TextViews
 * under a ConstraintLayout root. inflate optionally attaches the inflated root to a parent, then
 * delegates to bind. bind finds the four children in order and builds the binding once all are
 * present.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.xagz.camera.baibian.R;

public final class DialogConfirmBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final TextView tvTip;

    public final TextView tvDesc;

    public final TextView tvCancel;

    public final TextView tvConfirm;

    public DialogConfirmBinding(ConstraintLayout rootView, TextView tvTip, TextView tvDesc, TextView tvCancel, TextView tvConfirm) {
        this.rootView = rootView;
        this.tvTip = tvTip;
        this.tvDesc = tvDesc;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static DialogConfirmBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater's third argument stays false so the returned root is the dialog's own
        // ConstraintLayout. When attaching is requested it is done through addView, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.dialog_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated dialog_confirm; a missing child throws NullPointerException naming its id. */
    public static DialogConfirmBinding bind(View rootView) {
        int id;
        // break missingId leaves the block with id still set to the lookup that failed. The
        // message below therefore names the first missing view in the order tv_tip, tv_desc,
        // tv_cancel, tv_confirm.
        missingId: {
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

            // All four children are TextViews passed by position, so swapping any two compiles but
            // wires the wrong views. The root must be a ConstraintLayout for the unchecked cast.
            return new DialogConfirmBinding((ConstraintLayout) rootView, tvTip, tvDesc, tvCancel, tvConfirm);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
