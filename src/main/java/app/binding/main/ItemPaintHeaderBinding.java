/*
 * Binds one paint header row, an icon and a title inside a LinearLayout root. Its structure and
 * checks match the paint content row, but it uses its own layout, item_paint_header. bind throws
 * on the first of the two children that is missing.
 */
package app.binding.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.xagz.camera.baibian.R;

/** Views of item_paint_header (app/paint/PaintHeaderAdapter). */
public final class ItemPaintHeaderBinding implements ViewBinding {

    public final LinearLayout root;

    public final ImageView ivIcon;

    public final TextView tvTitle;

    public ItemPaintHeaderBinding(LinearLayout root, ImageView ivIcon, TextView tvTitle) {
        this.root = root;
        this.ivIcon = ivIcon;
        this.tvTitle = tvTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ItemPaintHeaderBinding inflate(LayoutInflater inflater) {
        // The single-argument overload inflates without a parent, so no parent layout parameters
        // are applied and no attaching takes place.
        return inflate(inflater, null, false);
    }

    public static ItemPaintHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_paint_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated item_paint_header; a missing child throws NullPointerException naming its id. */
    public static ItemPaintHeaderBinding bind(View rootView) {
        int id;
        // id is assigned ahead of each lookup. On a break, the throw below reports whichever of
        // iv_icon or tv_title was missing first.
        missingId: {
            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when both children resolved. A root that is not a LinearLayout fails
            // the cast with ClassCastException.
            return new ItemPaintHeaderBinding((LinearLayout) rootView, ivIcon, tvTitle);
        }
        // Builds the exception message from the resource name of the failing id, making the
        // missing child identifiable in a stack trace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
