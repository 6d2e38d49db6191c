/*
 * Draws a drawable as a sticker through the inherited matrix and tracks whether its mapped box
 * still fits inside the host StickerView. Attach and touch-down mark it selected, touch-move and
 * detach clear that, and draw paints an orange-and-white dashed outline only while it is selected.
 * Attach, touch-down and touch-up first refresh viewBounds from the view's size, then
 * isOutOfBounds checks the matrix-mapped intrinsic rectangle against it and the result goes to the
 * optional listener. An out-of-bounds touch-up vibrates once and latches until a touch-up lands
 * inside again.
 */
package app.sticker;

import app.video.DensityUtil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.view.MotionEvent;

import androidx.lifecycle.MutableLiveData;

import com.dravitro.sticker.StickerView;

public final class StickerItem extends Sticker {
    /**
     * Pixel width of the orange dash outline, from 4 dp; thinStrokeWidth is the narrower white
     * dash drawn over it, from 2 dp.
     */
    public final int thickStrokeWidth;
    public final int thinStrokeWidth;
    public Drawable drawable;
    public MutableLiveData<Drawable> drawableState;
    public int height;
    public int intrinsicHeight;
    public int intrinsicWidth;
    public boolean mirrored;
    public Paint paint;
    public DashPathEffect orangeDash;
    public DashPathEffect whiteDash;
    public Rect drawBounds;
    public Rect sourceBounds;
    public Rect viewBounds;
    public boolean selected = false;
    /**
     * Latch for onTouchUp so a sticker left out of bounds vibrates on the first such touch-up
     * only; a touch-up inside clears it.
     */
    public boolean vibrated = false;
    public Vibrator vibrator;
    public Context context;
    public StickerListener listener;
    public int width;

    public StickerItem(Context context, Drawable drawable,Rect sourceBounds,boolean mirrored) {
        this.context = context;
        this.mirrored = mirrored;
        this.drawable = drawable;
        this.sourceBounds = sourceBounds;

        // Reported size comes from sourceBounds, while drawBounds, drawing and the bounds check
        // use the drawable's intrinsic size, so the two can differ.
        this.width = sourceBounds.width();
        this.height = sourceBounds.height();

        intrinsicWidth = drawable.getIntrinsicWidth();
        intrinsicHeight = drawable.getIntrinsicHeight();
        drawBounds = new Rect(0,0,intrinsicWidth,intrinsicHeight);
        new RectF(0.0F,0.0F,(float)intrinsicWidth,(float)intrinsicHeight);
        drawableState = new MutableLiveData<>();
        drawableState.setValue(drawable);
        stickerType = 4;
        paint = new Paint();
        thickStrokeWidth = DensityUtil.dpToPx(context, 4.0F);
        thinStrokeWidth = DensityUtil.dpToPx(context, 2.0F);
        // Dash patterns for the selection outline
        int dashLength = DensityUtil.dpToPx(context, 16.0F);
        int gapLength = DensityUtil.dpToPx(context, 8.0F);
        int strokeDiff = thickStrokeWidth - thinStrokeWidth;
        int halfDiff = strokeDiff / 2;
        // Offsets the white pattern so each white dash sits centered inside an orange one. With 4,
        // 2, 16 and 8 px: strokeDiff 2, halfDiff 1, phase 23; the white period 14+10 = 24 matches
        // the orange 16+8, so starting 23 px in leaves 1 px of gap and the white dash runs 1 to 15
        // inside the orange 0 to 16. An odd strokeDiff truncates halfDiff.
        int dashPhase = dashLength + gapLength - halfDiff;
        float[] orangeIntervals = {(float) dashLength, (float) gapLength};
        this.orangeDash = new DashPathEffect(orangeIntervals, 0F);
        float[] whiteIntervals = {(float) (dashLength - strokeDiff), (float) (gapLength + strokeDiff)};
        this.whiteDash = new DashPathEffect(whiteIntervals, dashPhase);
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.save();
        // All drawing below is in the sticker's local space; restore at the end keeps the matrix
        // from leaking into whatever the view draws next.
        canvas.concat(this.matrix);

        if (this.selected) {
            // The outline goes down before the drawable, and a stroke straddles the rect edge, so
            // the drawable hides the inner half of both strokes.
            this.paint.setColor(Color.parseColor("#FF8400"));
            this.paint.setStyle(Paint.Style.STROKE);
            float strokeWidth = (float) this.thickStrokeWidth;
            this.paint.setStrokeWidth(strokeWidth);
            this.paint.setPathEffect(this.orangeDash);
            canvas.drawRect(this.drawBounds, this.paint);
            this.paint.setColor(Color.WHITE);
            this.paint.setStrokeWidth((float) this.thinStrokeWidth);
            this.paint.setPathEffect(this.whiteDash);
            canvas.drawRect(this.drawBounds, this.paint);
        }
        this.drawable.setBounds(this.drawBounds);
        this.drawable.draw(canvas);

        canvas.restore();
    }

    @Override
    public final void getBoundPoints(float[] dst) {
        // Writes the four corners of sourceBounds as x,y pairs in the order top-left, top-right,
        // bottom-left, bottom-right, swapping left with right for a horizontal flip and top with
        // bottom for a vertical one; dst needs at least 8 slots. For bounds (10,20,110,70) flipped
        // horizontally only: 110,20, 10,20, 110,70, 10,70. No matrix is applied.
        if (!flippedHorizontally) {
            if (!flippedVertically) {
                dst[0] = sourceBounds.left;
                dst[1] = sourceBounds.top;
                dst[2] = sourceBounds.right;
                dst[3] = sourceBounds.top;
                dst[4] = sourceBounds.left;
                dst[5] = sourceBounds.bottom;
                dst[6] = sourceBounds.right;
                dst[7] = sourceBounds.bottom;
            } else {
                dst[0] = sourceBounds.left;
                dst[1] = sourceBounds.bottom;
                dst[2] = sourceBounds.right;
                dst[3] = sourceBounds.bottom;
                dst[4] = sourceBounds.left;
                dst[5] = sourceBounds.top;
                dst[6] = sourceBounds.right;
                dst[7] = sourceBounds.top;
            }
        } else if (!flippedVertically) {
            dst[0] = sourceBounds.right;
            dst[1] = sourceBounds.top;
            dst[2] = sourceBounds.left;
            dst[3] = sourceBounds.top;
            dst[4] = sourceBounds.right;
            dst[5] = sourceBounds.bottom;
            dst[6] = sourceBounds.left;
            dst[7] = sourceBounds.bottom;
        } else {
            dst[0] = sourceBounds.right;
            dst[1] = sourceBounds.bottom;
            dst[2] = sourceBounds.left;
            dst[3] = sourceBounds.bottom;
            dst[4] = sourceBounds.right;
            dst[5] = sourceBounds.top;
            dst[6] = sourceBounds.left;
            dst[7] = sourceBounds.top;
        }

    }

    @Override
    public final void translate(float dx, float dy) {
        super.translate(dx, dy);
    }


    @Override
    public final void center(int width, int height) {
        // Moves the drawBounds center onto the given size's center, halving with integer division.
        // For 1080x1920 and a 200x100 drawable: 540-100 = 440 and 960-50 = 910.
        float translateX = (float) (width / 2 - this.drawBounds.centerX());
        float translateY = (float) (height / 2 - this.drawBounds.centerY());
        super.translate(translateX, translateY);
    }

    @Override
    public final int getIntrinsicWidth() {
        return intrinsicWidth;
    }

    @Override
    public final int getIntrinsicHeight() {
        return intrinsicHeight;
    }

    @Override
    public final Drawable getDrawable() {
        return this.drawable;
    }

    @Override
    public final int getWidth() {
        return this.width;
    }

    @Override
    public final int getHeight() {
        return this.height;
    }

    // Rotation is not supported for this sticker
    @Override
    public final void rotate(float degrees, float px, float py) {
        // Any call ends in a NullPointerException, since throwing null throws that.
        throw null;
    }


    @Override
    public final void onDetached(StickerView stickerView) {
        // Both branches below end the same way: onCleared if a listener is set, whatever the
        // bounds check says.
        this.selected = false;
        stickerView.invalidate();
        if (this.isOutOfBounds()) {
            StickerListener listener = this.listener;
            if (listener == null) {
                return;
            }

            listener.onCleared();
        } else {
            StickerListener listener = this.listener;
            if (listener == null) {
                return;
            }

            listener.onCleared();
        }

    }

    @Override
    public final void onTouchDown(StickerView stickerView, MotionEvent motionEvent) {
        this.selected = true;
        // Bounds are refreshed first so the check uses the view's current size; the listener then
        // gets true when the sticker does not fit.
        this.updateViewBounds(stickerView);
        if (this.isOutOfBounds()) {
            StickerListener listener = this.listener;
            if (listener == null) {
                return;
            }

            listener.onSelectionChanged(true);
        } else {
            StickerListener listener = this.listener;
            if (listener != null) {
                listener.onSelectionChanged(false);
            }
        }
    }


    /**
     * Reuses one Rect after the first call. These are the view's edges in its own local
     * coordinates.
     */
    public final void updateViewBounds(StickerView stickerView) {
        Rect rect = viewBounds;
        if (rect == null) {
            viewBounds = new Rect(0, 0, stickerView.getWidth(), stickerView.getHeight());
        } else {
            rect.set(0, 0, stickerView.getWidth(), stickerView.getHeight());
        }
    }

    @Override
    public final void getCenterPoint(PointF point) {
        point.set((float)this.drawBounds.centerX(), (float)this.drawBounds.centerY());
    }

    public final boolean isOutOfBounds() {
        // Before any updateViewBounds call nothing is known about the view, so the sticker counts
        // as inside.
        if (viewBounds == null) {
            return false;
        } else {
            RectF mapped = new RectF();
            RectF local = new RectF(0.0F, 0.0F, (float)intrinsicWidth, (float)intrinsicHeight);
            matrix.mapRect(mapped, local);
            Rect bounds = viewBounds;
            // Mapped edges are truncated to int, and ^ true negates contains. With viewBounds
            // (0,0,1080,1920), a mapped right edge of 1100.4 becomes 1100 and the result is true;
            // a zero-sized view fails contains as well, so every sticker then reads as out of
            // bounds.
            return bounds.contains((int)mapped.left, (int)mapped.top, (int)mapped.right, (int)mapped.bottom) ^ true;
        }
    }


    @Override
    public final void onTouchMove(StickerView stickerView, MotionEvent motionEvent) {
        this.selected = false;
        // viewBounds is not refreshed here, so the check uses the size from the last attach,
        // touch-down or touch-up.
        stickerView.invalidate();
        if (this.isOutOfBounds()) {
            StickerListener listener = this.listener;
            if (listener == null) {
                return;
            }

            listener.onCleared();
        } else {
            StickerListener listener = this.listener;
            if (listener == null) {
                return;
            }
            listener.onCleared();
        }

    }

    @Override
    public final void onTouchUp(StickerView stickerView, MotionEvent motionEvent) {
        this.updateViewBounds(stickerView);
        if (this.isOutOfBounds()) {
            // Already vibrated while out of bounds: no vibration and no listener call.
            if (this.vibrated) {
                return;
            }

            boolean focused = true;
            this.vibrated = focused;
            if (this.vibrator == null) {
                this.vibrator = (Vibrator)this.context.getSystemService("vibrator");
            }

            this.vibrator.vibrate(400L);


            StickerListener listener = this.listener;
            if (listener == null) {
                return;
            }

            listener.onFocusChanged(focused);
        } else {
            this.vibrated = false;
            StickerListener listener = this.listener;
            if (listener == null) {
                return;
            }
            listener.onFocusChanged(false);
        }
    }


    @Override
    public final void onAttached(StickerView stickerView) {
        // Bounds come before the check, as in onTouchDown, so a freshly attached sticker already
        // larger than the view reports true.
        this.updateViewBounds(stickerView);
        this.selected = true;
        if (this.isOutOfBounds()) {
            StickerListener listener = this.listener;
            if (listener == null) {
                return;
            }
            listener.onSelectionChanged(true);
        } else {
            StickerListener listener = this.listener;
            if (listener == null) {
                return;
            }
            listener.onSelectionChanged(false);
        }

    }

    @Override
    public final MutableLiveData<Drawable> getLiveDrawable() {
        // Holds the constructor's drawable; draw reads the drawable field, not this LiveData.
        return drawableState;
    }
}
