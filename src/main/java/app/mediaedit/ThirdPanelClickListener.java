/*
 * Throttled click handler that passes the id of the binding's iconFrame view to the activity's
 * onBottomPanelClick, which handles the tap by that frame's id.
 */
package app.mediaedit;

import android.view.View;
import android.widget.Checkable;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.image.ViewUtils;

import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity;

public final class ThirdPanelClickListener implements View.OnClickListener {
   public final View view;
   public final MediaEditActivity activity;

   public ThirdPanelClickListener(ConstraintLayout layout, MediaEditActivity activity) {
      this.view = layout;
      this.activity = activity;
   }

   @Override
   public final void onClick(View it) {
      long now = System.currentTimeMillis();
      // Example: after a tap accepted at 2000 ms, a tap at 2300 is dropped because 300 is not
      // above 300, while a tap at 2301 passes; a Checkable layout always passes.
      if (now - ViewUtils.getLastClickTime(this.view) > 300L || this.view instanceof Checkable) {
         ViewUtils.setLastClickTime(this.view, now);
         MediaEditActivity activity = this.activity;
         int defaultValue = MediaEditActivity.DEFAULT_VALUE;
         activity.onBottomPanelClick(activity.getBinding().iconFrame.getId());
      }

   }
}
