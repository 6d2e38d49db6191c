/*
 * Inflates item_member_vip and checks, in order, for its hot label, discount, name and price text
 * views, throwing at the first one that is absent. On success all the views land in public final
 * fields, and getRoot returns the ConstraintLayout root.
 */
package app.binding.vip;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xagz.camera.baibian.R;

public final class ItemMemberVipBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    public final TextView hotLabel;

    public final ConstraintLayout container;

    public final TextView discountText;

    public final TextView nameText;

    public final TextView priceText;

    public ItemMemberVipBinding(
        ConstraintLayout rootLayout,
        TextView hotLabel,
        ConstraintLayout container,
        TextView discountText,
        TextView nameText,
        TextView priceText
    ) {
        this.rootLayout = rootLayout;
        this.hotLabel = hotLabel;
        this.container = container;
        this.discountText = discountText;
        this.nameText = nameText;
        this.priceText = priceText;
    }

    public static ItemMemberVipBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Inflated without attaching, so parent supplies layout params only; the caller must add
        // getRoot to a parent itself or hand it to something that does.
        View rootView = inflater.inflate(R.layout.item_member_vip, parent, false);
        
        
        int id;
        // Every failed lookup breaks out of this labeled block to the throw below, and id still
        // holds the id just tried. For example, an absent tv_name leaves id at R.id.tv_name.
        missingId: {
        
            id = R.id.hot_label;
            TextView hotLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (hotLabel == null) {
                break missingId;
            }
        
            // container is the root itself, so rootLayout and container refer to the same
            // ConstraintLayout object.
            ConstraintLayout container = ((ConstraintLayout) rootView);
        
            id = R.id.tv_discount;
            TextView discountText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (discountText == null) {
                break missingId;
            }
        
            id = R.id.tv_name;
            TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }
        
            id = R.id.tv_price;
            TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }
        
            return new ItemMemberVipBinding(((ConstraintLayout) rootView), hotLabel, container, discountText, nameText, priceText);
        }
        // Reached only by a break, since the block's one normal exit is the return.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
