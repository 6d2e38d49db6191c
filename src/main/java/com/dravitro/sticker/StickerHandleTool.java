package com.dravitro.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import app.sticker.DrawableSticker;
import app.sticker.Sticker;

/**
 * Handle drawn at the middle of the selected sticker's right edge. Releasing a touch on it hands
 * the current sticker to the listener (or reports that none is selected).
 */
public class StickerHandleTool extends DrawableSticker {

    public interface Listener {
        void onEmpty();

        void onPersonSticker(Sticker sticker);

        void onClear();
    }

    public boolean active;

    public Listener listener;

    public StickerHandleTool(Drawable drawable) {
        super(drawable);
    }

    /** Centres the handle on the midpoint of edge (x2,y2)-(x4,y4), turned by rotation, and draws it. */
    public void drawAt(float x2, float y2, float x4, float y4, float rotation, Canvas canvas) {
        float cx = (x2 + x4) / 2f;
        float cy = (y2 + y4) / 2f;
        resetMatrix();
        rotate(rotation, getWidth() / 2f, getHeight() / 2f);
        translate(cx - getWidth() / 2f, cy - getHeight() / 2f);
        draw(canvas);
    }

    public void onTouchDown(StickerView view, MotionEvent event) {
    }

    public void onTouchUp(StickerView view, MotionEvent event) {
        if (listener == null) {
            return;
        }
        Sticker current = view.getCurrentSticker();
        if (current == null) {
            listener.onEmpty();
        } else {
            listener.onClear();
            listener.onPersonSticker(current);
        }
    }
}
