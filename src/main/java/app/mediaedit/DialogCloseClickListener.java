/*
 * Throttled click handler that dismisses a dialog and then finishes the hosting activity,
 * accepting a tap only after more than 300 ms since the previous accepted one or when the view is
 * Checkable.
 */
package app.mediaedit;

import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import app.image.ViewUtils;

import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity;

public final class DialogCloseClickListener implements View.OnClickListener {
   public final View view;
   public final androidx.appcompat.app.AlertDialog dialog;
   public final MediaEditActivity activity;

   public DialogCloseClickListener(TextView view, androidx.appcompat.app.AlertDialog dialog, MediaEditActivity activity) {
      this.view = view;
      this.dialog = dialog;
      this.activity = activity;
   }

   @Override
   public final void onClick(View it) {
      long now = System.currentTimeMillis();
      if (now - ViewUtils.getLastClickTime(this.view) > 300L || this.view instanceof Checkable) {
         ViewUtils.setLastClickTime(this.view, now);
         // Dismissing first means the dialog's window is gone before the activity finishes.
         this.dialog.dismiss();
         this.activity.finish();
      }

   }
}
