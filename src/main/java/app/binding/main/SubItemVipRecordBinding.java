/*
 * Binds a two-line record row, a title and a content TextView, under a root of any View type. bind
 * looks up the title first and throws naming the first missing id.
 */
package app.binding.main;

import android.view.View;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.xagz.camera.baibian.R;

public final class SubItemVipRecordBinding implements ViewBinding {

    /**
     * Typed as plain View, so bind needs no cast and accepts any root.
     */
    public final View rootView;

    public final TextView tvSubItemTitle;

    public final TextView tvSubItemContent;

    public SubItemVipRecordBinding(View rootView, TextView tvSubItemTitle, TextView tvSubItemContent) {
        this.rootView = rootView;
        this.tvSubItemTitle = tvSubItemTitle;
        this.tvSubItemContent = tvSubItemContent;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** Binds an inflated sub_item_vip_record; a missing child throws NullPointerException naming its id. */
    public static SubItemVipRecordBinding bind(View rootView) {
        // id keeps the id whose lookup failed when break leaves the labelled block.
        int id;
        missingId: {
            id = R.id.tv_sub_item_title;
            TextView tvSubItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubItemTitle == null) {
                break missingId;
            }

            id = R.id.tv_sub_item_content;
            TextView tvSubItemContent = ViewBindings.findChildViewById(rootView, id);
            if (tvSubItemContent == null) {
                break missingId;
            }

            return new SubItemVipRecordBinding(rootView, tvSubItemTitle, tvSubItemContent);
        }
        // Only reached by break, for example when tv_sub_item_content is absent after the title
        // was found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
