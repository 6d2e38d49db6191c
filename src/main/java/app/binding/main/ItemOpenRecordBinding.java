/*
 * Binds a subscription-record row: a title text and six SubscribeRecordItemView children under a
 * LinearLayout root. inflate builds the row and passes it to bind. bind resolves the seven
 * children in declaration order and throws a NullPointerException naming the first one absent, so
 * any binding it returns has all children set.
 */
package app.binding.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valnonix.ai.camera.ui.mine.view.SubscribeRecordItemView;
import com.xagz.camera.baibian.R;

/**
 * Fields can't be reassigned once built. The typed root is a LinearLayout, while getRoot exposes
 * it only as View.
 */
public final class ItemOpenRecordBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final TextView tvSubscribeRecordTitle;

    public final SubscribeRecordItemView containerMemberName;

    public final SubscribeRecordItemView containerStartTime;

    public final SubscribeRecordItemView containerEndTime;

    public final SubscribeRecordItemView containerPayChannel;

    public final SubscribeRecordItemView containerPayTime;

    public final SubscribeRecordItemView containerOrderId;

    public ItemOpenRecordBinding(LinearLayout rootView, TextView tvSubscribeRecordTitle, SubscribeRecordItemView containerMemberName, SubscribeRecordItemView containerStartTime, SubscribeRecordItemView containerEndTime, SubscribeRecordItemView containerPayChannel, SubscribeRecordItemView containerPayTime, SubscribeRecordItemView containerOrderId) {
        this.rootView = rootView;
        this.tvSubscribeRecordTitle = tvSubscribeRecordTitle;
        this.containerMemberName = containerMemberName;
        this.containerStartTime = containerStartTime;
        this.containerEndTime = containerEndTime;
        this.containerPayChannel = containerPayChannel;
        this.containerPayTime = containerPayTime;
        this.containerOrderId = containerOrderId;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ItemOpenRecordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the parent supplies layout parameters without adopting the row.
        // addView below attaches it only when asked, and needs a non-null parent then.
        View root = inflater.inflate(R.layout.item_open_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated item_open_record; a missing child throws NullPointerException naming its id. */
    public static ItemOpenRecordBinding bind(View rootView) {
        // id tracks the child currently being looked up, so it still names the failing one after a
        // break.
        int id;
        // Lookups run in a fixed order: title, member name, start time, end time, pay channel, pay
        // time, order id. For example, if container_end_time is missing, the first three succeed,
        // id becomes R.id.container_end_time, and the break jumps past the return to the throw.
        missingId: {
            id = R.id.tv_subscribe_record_title;
            TextView tvSubscribeRecordTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubscribeRecordTitle == null) {
                break missingId;
            }

            id = R.id.container_member_name;
            SubscribeRecordItemView containerMemberName = ViewBindings.findChildViewById(rootView, id);
            if (containerMemberName == null) {
                break missingId;
            }

            id = R.id.container_start_time;
            SubscribeRecordItemView containerStartTime = ViewBindings.findChildViewById(rootView, id);
            if (containerStartTime == null) {
                break missingId;
            }

            id = R.id.container_end_time;
            SubscribeRecordItemView containerEndTime = ViewBindings.findChildViewById(rootView, id);
            if (containerEndTime == null) {
                break missingId;
            }

            id = R.id.container_pay_channel;
            SubscribeRecordItemView containerPayChannel = ViewBindings.findChildViewById(rootView, id);
            if (containerPayChannel == null) {
                break missingId;
            }

            id = R.id.container_pay_time;
            SubscribeRecordItemView containerPayTime = ViewBindings.findChildViewById(rootView, id);
            if (containerPayTime == null) {
                break missingId;
            }

            id = R.id.container_order_id;
            SubscribeRecordItemView containerOrderId = ViewBindings.findChildViewById(rootView, id);
            if (containerOrderId == null) {
                break missingId;
            }

            // Reached only with all seven children found. The root cast throws ClassCastException
            // if the layout's root is not a LinearLayout.
            return new ItemOpenRecordBinding((LinearLayout) rootView, tvSubscribeRecordTitle, containerMemberName, containerStartTime, containerEndTime, containerPayChannel, containerPayTime, containerOrderId);
        }
        // The message names the first missing child by its full resource name. Later children are
        // never looked up in that case.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
