/*
 * Sticker action listener that, each time a touch on the StickerView ends, removes the view's
 * current sticker and then has the activity update its resolution button; touch down and move are
 * ignored.
 */
package app.mediaedit;

import android.view.MotionEvent;

import com.dravitro.sticker.StickerView;
import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity;

import app.sticker2.StickerActionListener;

public final class StickerTouchListener2 implements StickerActionListener {
   public final MediaEditActivity activity;

   public StickerTouchListener2(MediaEditActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public final void onTouchUp(StickerView stickerView, MotionEvent event) {
      stickerView.removeSticker(stickerView.currentSticker);
      MediaEditActivity activity = this.activity;
      int defaultValue = MediaEditActivity.DEFAULT_VALUE;
      // Called after removeSticker returns, on every touch up.
      activity.updateResolutionButton();
   }

   @Override
   public final void onTouchDown(StickerView stickerView, MotionEvent event) {
   }

   @Override
   public final void onTouchMove(StickerView stickerView, MotionEvent event) {
   }
}
