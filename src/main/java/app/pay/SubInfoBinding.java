/*
 * Holds typed references to the children of the sub_info layout, so a screen looks each one up
 * only once. inflate builds the layout with no parent and hands it to bind. bind looks up nine
 * required children by id in a fixed order and builds the binding only when all of them are found.
 * getRoot returns the root that bind cast to ConstraintLayout.
 */
package app.pay;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.xagz.camera.baibian.R;

public final class SubInfoBinding implements ViewBinding {

    /**
     * The layout's top view. bind casts it, so a root of another type throws ClassCastException.
     */
    public final ConstraintLayout rootView;

    public final ImageView back;

    public final ImageView avatar;

    public final TextView idText;

    public final ImageView vipBadge;

    public final TextView vipStatus;

    public final TextView tvNextTime;

    public final TextView tvAmount;

    public final TextView tvPayChannel;

    public final TextView cancelSub;

    public SubInfoBinding(ConstraintLayout rootView, ImageView back, ImageView avatar, TextView idText, ImageView vipBadge, TextView vipStatus, TextView tvNextTime, TextView tvAmount, TextView tvPayChannel, TextView cancelSub) {
        this.rootView = rootView;
        this.back = back;
        this.avatar = avatar;
        this.idText = idText;
        this.vipBadge = vipBadge;
        this.vipStatus = vipStatus;
        this.tvNextTime = tvNextTime;
        this.tvAmount = tvAmount;
        this.tvPayChannel = tvPayChannel;
        this.cancelSub = cancelSub;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static SubInfoBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root's layout_ attributes are not applied
        // and nothing is attached; the caller must add getRoot() to a container itself.
        return bind(inflater.inflate(R.layout.sub_info, null, false));
    }

    /** Binds an inflated sub_info; a missing child throws NullPointerException naming its id. */
    public static SubInfoBinding bind(View rootView) {
        // id always holds the id currently being looked up, so when a lookup fails it names
        // exactly the missing view. For example, if avatar is absent, id is R.id.avatar and back
        // has already been found.
        int id;
        // The labeled block lets each failed lookup jump past the constructor call to the shared
        // error path below. Only a complete set of nine views reaches the return.
        missingId: {
            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.avatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.id_text;
            TextView idText = ViewBindings.findChildViewById(rootView, id);
            if (idText == null) {
                break missingId;
            }

            id = R.id.vip_badge;
            ImageView vipBadge = ViewBindings.findChildViewById(rootView, id);
            if (vipBadge == null) {
                break missingId;
            }

            id = R.id.vip_status;
            TextView vipStatus = ViewBindings.findChildViewById(rootView, id);
            if (vipStatus == null) {
                break missingId;
            }

            id = R.id.tv_next_time;
            TextView tvNextTime = ViewBindings.findChildViewById(rootView, id);
            if (tvNextTime == null) {
                break missingId;
            }

            id = R.id.tv_amount;
            TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvAmount == null) {
                break missingId;
            }

            id = R.id.tv_pay_channel;
            TextView tvPayChannel = ViewBindings.findChildViewById(rootView, id);
            if (tvPayChannel == null) {
                break missingId;
            }

            id = R.id.cancel_sub;
            TextView cancelSub = ViewBindings.findChildViewById(rootView, id);
            if (cancelSub == null) {
                break missingId;
            }

            // The cast happens only after every child is found, so a wrong root type fails here
            // and not earlier.
            return new SubInfoBinding((ConstraintLayout) rootView, back, avatar, idText, vipBadge, vipStatus, tvNextTime, tvAmount, tvPayChannel, cancelSub);
        }
        // getResourceName gives the full name in the form package:id/entry, which makes the
        // message name the exact id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
