/*
 * A drawable sticker that passes touch events on to an optional listener and can draw a small dot
 * at a handle position underneath its drawable.
 */
package app.sticker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import app.sticker2.StickerActionListener;

import com.dravitro.sticker.StickerView;

public class CircleSticker extends DrawableSticker implements StickerActionListener {

    public StickerActionListener listener;

    public float handleX;
    public float handleY;

    public float touchRadius = 30;

    /**
     * handleType is stored on its own; the single-argument DrawableSticker constructor leaves
     * stickerType at 0.
     */
    public int handleType;

    public CircleSticker(Drawable drawable, int handleType) {
        super(drawable);
        this.handleType = handleType;
    }

    @Override
    public final void onTouchDown(StickerView view, MotionEvent event) {
        // With no listener set, the event is dropped.
        if (null != listener) {
            listener.onTouchDown(view, event);
        }
    }

    @Override
    public final void onTouchMove(StickerView view, MotionEvent event) {
        if (null != listener) {
            listener.onTouchMove(view, event);
        }
    }

    @Override
    public final void onTouchUp(StickerView view, MotionEvent event) {
        if (null != listener) {
            listener.onTouchUp(view, event);
        }
    }

    public void drawHandle(Canvas canvas, Paint paint) {
        // The dot uses raw canvas coordinates, not the sticker matrix. It is painted first, so the
        // drawable covers it wherever they overlap.
        canvas.drawCircle(handleX, handleY, 3, paint);
        super.draw(canvas);
    }

}
