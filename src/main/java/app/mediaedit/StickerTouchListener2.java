package app.mediaedit;

import android.view.MotionEvent;

import com.dravitro.sticker.StickerView;
import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity;

import n3.BitmapUtils;

/**
 * Handles the delete tap on a sticker.
 */
public final class StickerTouchListener2 extends BitmapUtils {
   public final MediaEditActivity activity;

   public StickerTouchListener2(MediaEditActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public final void onDeleteClick(StickerView stickerView, MotionEvent event) {
      // Remove first, so the resolution button is updated with the sticker already gone.
      stickerView.removeSticker(stickerView.currentSticker);
      MediaEditActivity activity = this.activity;
      int defaultValue = MediaEditActivity.DEFAULT_VALUE;
      activity.updateResolutionButton();
   }
}
