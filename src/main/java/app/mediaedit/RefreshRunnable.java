/*
 * Runnable wrapper that calls resetBottomPanel on the held activity each time it runs, so the
 * reset can be passed wherever a Runnable is accepted.
 */
package app.mediaedit;

import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity;

public final class RefreshRunnable implements Runnable {
   public final MediaEditActivity activity;

   public RefreshRunnable(MediaEditActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      MediaEditActivity activity = this.activity;
      int defaultValue = MediaEditActivity.DEFAULT_VALUE;
      activity.resetBottomPanel();
   }
}
