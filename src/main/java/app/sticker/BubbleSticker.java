/*
 * Draws a text sticker in two passes through the sticker matrix: first the background drawable
 * stretched over realBounds, then the text layout placed inside textBounds. Sizing and fields come
 * from TextSticker, and the touch callbacks are accepted but do nothing.
 */
package app.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import app.sticker2.StickerActionListener;

import com.dravitro.sticker.StickerView;

/**
 * Sticker holding text.
 */
public final class BubbleSticker extends TextSticker implements StickerActionListener {
    public float layoutX;
    public float layoutY;

    public BubbleSticker(Context context) {
        super(context);
    }

    @Override
    public final void draw(@NonNull Canvas canvas) {
        Matrix matrix = this.matrix;
        canvas.save();
        canvas.concat(matrix);
        if (this.background != null) {
            this.background.setBounds(this.realBounds);
            this.background.draw(canvas);
        }

        canvas.restore();
        canvas.save();
        canvas.concat(matrix);
        float translateX;
        float translateY;
        // When the text area spans the full sticker width, text starts at x 0 and is centred
        // vertically in the whole sticker. Otherwise it starts at textBounds.left and is centred
        // inside textBounds. Halves use integer division: sticker height 100 and layout height 30
        // give 50 - 15 = 35.
        if (this.textBounds.width() == this.getWidth()) {
            translateY = getHeight() / 2 - this.textLayout.getHeight() / 2;
            translateX = 0f;
        } else {
            Rect rect = this.textBounds;
            translateX = rect.left;
            translateY = rect.top + rect.height() / 2 - this.textLayout.getHeight() / 2;
        }

        canvas.translate(translateX, translateY);
        this.textLayout.draw(canvas);
        canvas.restore();
    }

    @Override
    public final void onTouchDown(StickerView stickerView, MotionEvent motionEvent) {
    }

    @Override
    public final void onTouchMove(StickerView stickerView, MotionEvent motionEvent) {

    }

    @Override
    public final void onTouchUp(StickerView stickerView, MotionEvent motionEvent) {

    }

}
