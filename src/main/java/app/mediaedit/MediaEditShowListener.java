/*
 * Dialog show callback; its handler only reads MediaEditActivity.DEFAULT_VALUE into a local
 * variable.
 */
package app.mediaedit;

import android.content.DialogInterface;

import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity;

public final class MediaEditShowListener implements DialogInterface.OnShowListener {
   @Override
   public final void onShow(DialogInterface it) {
      int defaultValue = MediaEditActivity.DEFAULT_VALUE;
   }
}
