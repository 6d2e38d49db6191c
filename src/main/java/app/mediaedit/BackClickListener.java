/*
 * Throttled click handler that runs the activity's back action through onBackPressed, acting only
 * when more than 300 ms have passed since the last accepted tap on the stored view.
 */
package app.mediaedit;

import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;

import app.image.ViewUtils;

import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity;

public final class BackClickListener implements View.OnClickListener {
   public final View view;
   public final MediaEditActivity activity;

   public BackClickListener(ImageView view, MediaEditActivity activity) {
      this.view = view;
      this.activity = activity;
   }

   @Override
   public final void onClick(View it) {
      long now = System.currentTimeMillis();
      // A Checkable view skips the throttle. Example: after a tap accepted at 1000 ms, a tap at
      // 1200 is dropped without updating the stored time, so a tap at 1350 passes.
      if (now - ViewUtils.getLastClickTime(this.view) > 300L || this.view instanceof Checkable) {
         ViewUtils.setLastClickTime(this.view, now);
         this.activity.onBackPressed();
      }

   }
}
