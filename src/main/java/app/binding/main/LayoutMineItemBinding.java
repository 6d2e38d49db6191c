/*
 * Binds one layout_mine_item row, which has an icon, a title and a divider line under a root of
 * any View type. Each child is found by id beneath the root and kept in a final field.
 */
package app.binding.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.xagz.camera.baibian.R;

public final class LayoutMineItemBinding implements ViewBinding {

    /**
     * Kept as a plain View, so bind takes any root without a cast.
     */
    public final View rootView;

    public final ImageView ivImage;

    public final TextView tvTitle;

    public final View dividerLine;

    public LayoutMineItemBinding(View rootView, ImageView ivImage, TextView tvTitle, View dividerLine) {
        this.rootView = rootView;
        this.ivImage = ivImage;
        this.tvTitle = tvTitle;
        this.dividerLine = dividerLine;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** Binds an inflated layout_mine_item; a missing child throws NullPointerException naming its id. */
    public static LayoutMineItemBinding bind(View rootView) {
        // Holds the id being looked up. When a lookup fails, the labelled block is left with id
        // still set to that child's id, which the error message below then names.
        int id;
        missingId: {
            id = R.id.iv_image;
            ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.divider_line;
            View dividerLine = ViewBindings.findChildViewById(rootView, id);
            if (dividerLine == null) {
                break missingId;
            }

            return new LayoutMineItemBinding(rootView, ivImage, tvTitle, dividerLine);
        }
        // Reached only through a break. For example, if tv_title is absent, id is R.id.tv_title
        // and the message ends with its full resource name, id/tv_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
