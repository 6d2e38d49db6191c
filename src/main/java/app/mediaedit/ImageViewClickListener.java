/*
 * Throttled click handler that opens or closes the activity's text panel through toggleTextPanel.
 */
package app.mediaedit;

import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;

import app.image.ViewUtils;

import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity;

public final class ImageViewClickListener implements View.OnClickListener {
   public final View view;
   public final MediaEditActivity activity;

   public ImageViewClickListener(ImageView view, MediaEditActivity activity) {
      this.view = view;
      this.activity = activity;
   }

   @Override
   public final void onClick(View it) {
      long now = System.currentTimeMillis();
      // Taps within 300 ms of the last accepted one are dropped unless the view is Checkable;
      // dropped taps leave the stored time unchanged.
      if (now - ViewUtils.getLastClickTime(this.view) > 300L || this.view instanceof Checkable) {
         ViewUtils.setLastClickTime(this.view, now);
         this.activity.toggleTextPanel();
      }

   }
}
