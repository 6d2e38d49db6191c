package app.sticker2;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.dravitro.sticker.StickerView;

import app.sticker.Sticker;

/**
 * Mirrors the current sticker left to right when its mirror icon is released: the matrix is
 * flipped about the sticker's centre and flippedHorizontally records it.
 */
public final class StickerFlipHandler implements StickerActionListener {

    @Override
    public void onTouchDown(StickerView stickerView, MotionEvent motionEvent) {
    }

    @Override
    public void onTouchMove(StickerView stickerView, MotionEvent motionEvent) {
    }

    @Override
    public void onTouchUp(StickerView stickerView, MotionEvent motionEvent) {
        Sticker sticker = stickerView.getCurrentSticker();
        if (sticker == null) {
            return;
        }
        PointF center = new PointF();
        sticker.getCenterPoint(center);
        sticker.matrix.preScale(-1f, 1f, center.x, center.y);
        sticker.flippedHorizontally = !sticker.flippedHorizontally;
        stickerView.invalidate();
    }
}
