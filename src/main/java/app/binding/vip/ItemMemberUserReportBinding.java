/*
 * Gives typed access to the views of the item_member_user_report layout: an ImageView, two
 * TextViews and two RadiusTextViews. inflate creates the layout unattached, adds it to parent when
 * asked and hands the root to bind. bind finds all five children by id and otherwise throws
 * NullPointerException naming the first id not found.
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
import com.aries.ui.view.radius.RadiusTextView;
import com.xagz.camera.baibian.R;

public final class ItemMemberUserReportBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final ImageView ivUser;

    public final TextView tvUsername;

    public final TextView tvReport;

    /**
     * tvFunc1 and tvFunc2 are typed as RadiusTextView, so the views under those ids must be
     * RadiusTextView. A different view type there fails with ClassCastException when bind assigns
     * the lookup result.
     */
    public final RadiusTextView tvFunc1;

    public final RadiusTextView tvFunc2;

    public ItemMemberUserReportBinding(ConstraintLayout rootView, ImageView ivUser, TextView tvUsername, TextView tvReport, RadiusTextView tvFunc1, RadiusTextView tvFunc2) {
        this.rootView = rootView;
        this.ivUser = ivUser;
        this.tvUsername = tvUsername;
        this.tvReport = tvReport;
        this.tvFunc1 = tvFunc1;
        this.tvFunc2 = tvFunc2;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflation itself never attaches, and parent only sets layout parameters. attachToParent true
     * needs a non-null parent for addView.
     */
    public static ItemMemberUserReportBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_member_user_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated item_member_user_report; a missing child throws NullPointerException naming its id. */
    public static ItemMemberUserReportBinding bind(View rootView) {
        // id always holds the id of the current lookup, so the throw after missingId names the one
        // that failed. For example, it names tv_report when iv_user and tv_username were found but
        // tv_report was not.
        int id;
        missingId: {
            id = R.id.iv_user;
            ImageView ivUser = ViewBindings.findChildViewById(rootView, id);
            if (ivUser == null) {
                break missingId;
            }

            id = R.id.tv_username;
            TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
            if (tvUsername == null) {
                break missingId;
            }

            id = R.id.tv_report;
            TextView tvReport = ViewBindings.findChildViewById(rootView, id);
            if (tvReport == null) {
                break missingId;
            }

            id = R.id.tv_func1;
            RadiusTextView tvFunc1 = ViewBindings.findChildViewById(rootView, id);
            if (tvFunc1 == null) {
                break missingId;
            }

            id = R.id.tv_func2;
            RadiusTextView tvFunc2 = ViewBindings.findChildViewById(rootView, id);
            if (tvFunc2 == null) {
                break missingId;
            }

            return new ItemMemberUserReportBinding((ConstraintLayout) rootView, ivUser, tvUsername, tvReport, tvFunc1, tvFunc2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
