/*
 * Holds a card's root, image, badge, title and footer views, plus an int that picks how getRoot
 * returns the root.
 */
package app.binding.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SwitchableCardBinding implements ViewBinding {

    public final int _cardID;

    public final View rootView;

    public final ImageView imageView;

    public final View badgeView;

    public final TextView titleText;

    public final View footerView;

    public SwitchableCardBinding(View rootView, ImageView imageView, View badgeView,
        TextView titleText, View footerView, int cardId) {
        this._cardID = cardId;
        this.rootView = rootView;
        this.imageView = imageView;
        this.badgeView = badgeView;
        this.titleText = titleText;
        this.footerView = footerView;
    }

    /**
     * Card id 0 casts the root to ConstraintLayout, which throws ClassCastException if the root is
     * another view type. Any other id returns the root unchanged, so both paths yield the same
     * object.
     */
    public View getRoot() {
       switch (_cardID) {
          case 0:
          return (ConstraintLayout) rootView;
          default:return rootView;
       }
    }
}
