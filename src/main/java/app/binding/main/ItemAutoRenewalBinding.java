/*
 * Binds the auto-renewal list item: a title, a content text and a divider, checked one by one
 * under a root used as a plain View. Only bind is offered, so the caller inflates the layout
 * itself and passes the root in. bind throws on the first missing child, naming it.
 */
package app.binding.main;

import android.view.View;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.xagz.camera.baibian.R;

public final class ItemAutoRenewalBinding implements ViewBinding {

    /**
     * The root is kept as View and never cast, so bind accepts this layout whatever its root type.
     */
    public final View rootView;

    public final TextView tvTitle;

    public final TextView tvContent;

    public final View dividerLine;

    public ItemAutoRenewalBinding(View rootView, TextView tvTitle, TextView tvContent, View dividerLine) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvContent = tvContent;
        this.dividerLine = dividerLine;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** Binds an inflated item_auto_renewal; a missing child throws NullPointerException naming its id. */
    public static ItemAutoRenewalBinding bind(View rootView) {
        int id;
        // Each null lookup breaks to the throw below. id then names that child, because it was
        // assigned just before the lookup that failed.
        missingId: {
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.divider_line;
            View dividerLine = ViewBindings.findChildViewById(rootView, id);
            if (dividerLine == null) {
                break missingId;
            }

            // Only reached once all three children were found, so every field of the result is
            // non-null.
            return new ItemAutoRenewalBinding(rootView, tvTitle, tvContent, dividerLine);
        }
        // The error message carries the readable resource name of the first id that was not found,
        // not the raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
