/*
 * Throttled click handler that lets a LinearLayout act as a larger tap target for the activity's
 * rightButton.
 */
package app.mediaedit;

import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

import app.image.ViewUtils;

import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity;

public final class ProxyClickListener implements View.OnClickListener {
   public final View view;
   public final MediaEditActivity activity;

   public ProxyClickListener(LinearLayout layout, MediaEditActivity activity) {
      this.view = layout;
      this.activity = activity;
   }

   @Override
   public final void onClick(View it) {
      long now = System.currentTimeMillis();
      // This listener's own 300 ms throttle applies before the click is forwarded.
      if (now - ViewUtils.getLastClickTime(this.view) > 300L || this.view instanceof Checkable) {
         ViewUtils.setLastClickTime(this.view, now);
         MediaEditActivity activity = this.activity;
         int defaultValue = MediaEditActivity.DEFAULT_VALUE;
         // performClick runs rightButton's own click listener, so that listener decides the
         // action, including any throttle it applies.
         activity.getBinding().rightButton.performClick();
      }

   }
}
