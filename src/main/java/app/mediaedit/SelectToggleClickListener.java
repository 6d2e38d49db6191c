/*
 * Throttled click handler whose only action is to flip the image view's selected state on each
 * accepted tap.
 */
package app.mediaedit;

import android.view.View;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

import app.image.ViewUtils;

public final class SelectToggleClickListener implements View.OnClickListener {
   public final View view;

   public SelectToggleClickListener(AppCompatImageView view) {
      this.view = view;
   }

   @Override
   public final void onClick(View it) {
      long now = System.currentTimeMillis();
      // A tap is accepted only after more than 300 ms since the last accepted one, or when the
      // view is Checkable.
      if (now - ViewUtils.getLastClickTime(this.view) > 300L || this.view instanceof Checkable) {
         ViewUtils.setLastClickTime(this.view, now);
         View imageView = (AppCompatImageView) this.view;
         imageView.setSelected(!imageView.isSelected());
      }

   }
}
