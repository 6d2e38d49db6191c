/*
 * Callback contract for touch down, move and up on a StickerView; each callback receives the view
 * and the motion event.
 */
package app.sticker2;

import android.view.MotionEvent;

import com.dravitro.sticker.StickerView;

public interface StickerActionListener {
    void onTouchDown(StickerView stickerView, MotionEvent motionEvent);

    void onTouchMove(StickerView stickerView, MotionEvent motionEvent);

    void onTouchUp(StickerView stickerView, MotionEvent motionEvent);
}
