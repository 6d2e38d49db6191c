/*
 * Binds one paint-style cell: a selection view, a shapeable icon and a title under a
 * ConstraintLayout root. inflate, with or without a parent, leads to bind. bind resolves the three
 * children in order and throws a NullPointerException naming the first absent id, so a returned
 * binding has no null child fields.
 */
package app.binding.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.imageview.ShapeableImageView;
import com.xagz.camera.baibian.R;

/** Views of item_paint_style (app/paint2/PaintStyleItemBinder). */
public final class ItemPaintStyleBinding implements ViewBinding {

    public final ConstraintLayout root;

    /**
     * Typed only as View, so the layout may use any view class for v_select.
     */
    public final View vSelect;

    public final ShapeableImageView ivIcon;

    public final TextView tvTitle;

    public ItemPaintStyleBinding(ConstraintLayout root, View vSelect, ShapeableImageView ivIcon, TextView tvTitle) {
        this.root = root;
        this.vSelect = vSelect;
        this.ivIcon = ivIcon;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ItemPaintStyleBinding inflate(LayoutInflater inflater) {
        // A null parent gives no layout parameters and attaches nothing. The caller must place the
        // root itself.
        return inflate(inflater, null, false);
    }

    public static ItemPaintStyleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_paint_style, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated item_paint_style; a missing child throws NullPointerException naming its id. */
    public static ItemPaintStyleBinding bind(View rootView) {
        int id;
        missingId: {
            // The lookup order is v_select, iv_icon, tv_title. If v_select exists but iv_icon does
            // not, id is R.id.iv_icon when the break jumps to the throw.
            id = R.id.v_select;
            View vSelect = ViewBindings.findChildViewById(rootView, id);
            if (vSelect == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            // findChildViewById is generic, so the result is assigned as ShapeableImageView. A
            // view of another class under this id would fail with ClassCastException rather than
            // return null.
            ShapeableImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only after all three lookups found their view. The root cast requires a
            // ConstraintLayout.
            return new ItemPaintStyleBinding((ConstraintLayout) rootView, vSelect, ivIcon, tvTitle);
        }
        // The message carries the resource name of the first missing child. An id unknown to these
        // resources makes getResourceName throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
