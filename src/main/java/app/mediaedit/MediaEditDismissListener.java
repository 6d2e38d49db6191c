/*
 * Dialog dismiss callback whose handler reads MediaEditActivity.DEFAULT_VALUE into a local and
 * takes no other action.
 */
package app.mediaedit;

import android.content.DialogInterface;

import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity;

public final class MediaEditDismissListener implements DialogInterface.OnDismissListener {
   @Override
   public final void onDismiss(DialogInterface it) {
      int defaultValue = MediaEditActivity.DEFAULT_VALUE;
   }
}
