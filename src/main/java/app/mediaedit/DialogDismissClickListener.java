/*
 * Throttled click handler that only dismisses the given dialog; taps within 300 ms of the last
 * accepted one are ignored unless the view is Checkable.
 */
package app.mediaedit;

import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import app.image.ViewUtils;

public final class DialogDismissClickListener implements View.OnClickListener {
   public final View view;
   public final androidx.appcompat.app.AlertDialog dialog;

   public DialogDismissClickListener(TextView view, androidx.appcompat.app.AlertDialog dialog) {
      this.view = view;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View it) {
      long now = System.currentTimeMillis();
      if (now - ViewUtils.getLastClickTime(this.view) > 300L || this.view instanceof Checkable) {
         // The stored time is updated only on accepted taps, so dropped taps do not extend the
         // wait.
         ViewUtils.setLastClickTime(this.view, now);
         this.dialog.dismiss();
      }

   }
}
