/*
 * A circle sticker that shows one of two drawables. While flipped is false and an alternate
 * exists, the alternate is drawn and returned by getDrawable; otherwise the primary drawable is.
 */
package app.sticker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public final class MirrorIcon extends CircleSticker {

    public Drawable alternateDrawable;
    public boolean flipped;

    public MirrorIcon(Drawable drawable, Drawable alternateDrawable) {
        super(drawable, 4);
        this.alternateDrawable = alternateDrawable;
    }

    @Override
    public final void draw(Canvas canvas) {
        if (flipped || this.alternateDrawable == null) {
            super.draw(canvas);
        } else {
            canvas.save();
            canvas.concat(matrix);
            alternateDrawable.setBounds(bounds);
            alternateDrawable.draw(canvas);
            canvas.restore();
        }

    }

    @Override
    public final void drawHandle(Canvas canvas, Paint paint) {
        canvas.drawCircle(handleX, handleY, 3, paint);
        // Calls this class's draw rather than DrawableSticker's, so the handle pass follows the
        // flipped choice.
        draw(canvas);
    }


    @Override
    public final Drawable getDrawable() {
        return (this.flipped || this.alternateDrawable == null) ? this.drawable : this.alternateDrawable;
    }
}
