/*
 * Binds the paint footer, a single "more" text inside a FrameLayout root. Both inflate overloads
 * end in bind, which throws a NullPointerException naming tv_more if that child is absent.
 */
package app.binding.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.xagz.camera.baibian.R;

/** Views of item_paint_footer (app/paint/PaintFooterAdapter). */
public final class ItemPaintFooterBinding implements ViewBinding {

    public final FrameLayout root;

    public final TextView tvMore;

    public ItemPaintFooterBinding(FrameLayout root, TextView tvMore) {
        this.root = root;
        this.tvMore = tvMore;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static ItemPaintFooterBinding inflate(LayoutInflater inflater) {
        // Passing a null parent means the root gets no layout parameters from a parent. The false
        // flag means nothing is attached.
        return inflate(inflater, null, false);
    }

    public static ItemPaintFooterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_paint_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated item_paint_footer; a missing child throws NullPointerException naming its id. */
    public static ItemPaintFooterBinding bind(View rootView) {
        int id;
        // With only one child, a break can only mean tv_more was not found, so the message always
        // names that id.
        missingId: {
            id = R.id.tv_more;
            TextView tvMore = ViewBindings.findChildViewById(rootView, id);
            if (tvMore == null) {
                break missingId;
            }

            return new ItemPaintFooterBinding((FrameLayout) rootView, tvMore);
        }
        // The message uses the readable resource name looked up from the root's resources, not the
        // integer id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
