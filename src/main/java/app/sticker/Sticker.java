/*
 * Base type for items placed on a sticker view. It owns a transform matrix that subclasses
 * concatenate before drawing, and it declares the size, drawable and drawing methods that
 * subclasses fill in. Rotation and translation post-multiply the matrix, so each new operation
 * applies after the ones already stored. Touch and attach hooks do nothing by default.
 */
package app.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.dravitro.sticker.StickerView;

public abstract class Sticker {
    public int id;
    // kind of sticker, checked by isKindTwo / isKindFour / isKindFive
    public int stickerType;
    public Object data;
    @Nullable
    public Object tag;

    /**
     * Uptime in milliseconds at creation; wall-clock changes do not affect it.
     */
    public final long createTime = SystemClock.uptimeMillis();
    public boolean flippedVertically;
    public boolean flippedHorizontally;
    public boolean visible;
    public SparseArray<Object> tags;
    /**
     * Scratch buffers: eight floats hold four (x, y) corners, two floats hold one point.
     */
    public final float[] dstPoints;
    public final float[] pointsTemp;
    public final float[] mappedPoints;
    public final float[] boundPoints;
    public final RectF mappedBounds;
    public final Matrix matrix;

    public final RectF getBounds() {
        RectF rect = new RectF();
        rect.set(0.0F, 0.0F, getWidth() * 1.0f, getHeight() * 1.0f);
        return rect;
    }

    /**
     * Fills points, which needs at least eight entries, with the corners in the order top-left,
     * top-right, bottom-left, bottom-right as they appear after flipping. A flip swaps the
     * matching coordinates. Example: width 100, height 50, flipped horizontally only gives {100,0,
     * 0,0, 100,50, 0,50}.
     */
    public void getBoundPoints(float[] points) {
        if (!flippedHorizontally) {
            if (!flippedVertically) {
                points[0] = 0f;
                points[1] = 0f;
                points[2] = getWidth();
                points[3] = 0f;
                points[4] = 0f;
                points[5] = getHeight();
                points[6] = getWidth();
                points[7] = getHeight();
            } else {
                points[0] = 0f;
                points[1] = getHeight();
                points[2] = getWidth();
                points[3] = getHeight();
                points[4] = 0f;
                points[5] = 0f;
                points[6] = getWidth();
                points[7] = 0f;
            }
        } else if (!flippedVertically) {
            points[0] = getWidth();
            points[1] = 0f;
            points[2] = 0f;
            points[3] = 0f;
            points[4] = getWidth();
            points[5] = getHeight();
            points[6] = 0f;
            points[7] = getHeight();
        } else {
            points[0] = getWidth();
            points[1] = getHeight();
            points[2] = 0f;
            points[3] = getHeight();
            points[4] = getWidth();
            points[5] = 0f;
            points[6] = 0f;
            points[7] = 0f;
        }

    }

    public void onTouchDown(StickerView stickerView, MotionEvent motionEvent) {
    }

    public void onTouchMove(StickerView stickerView, MotionEvent motionEvent) {
    }

    public void onTouchUp(StickerView stickerView, MotionEvent motionEvent) {
    }

    public Sticker() {
        this.visible = true;
        this.dstPoints = new float[8];
        this.pointsTemp = new float[2];
        this.mappedPoints = new float[8];
        this.boundPoints = new float[8];
        this.mappedBounds = new RectF();
        this.matrix = new Matrix();
    }

    public abstract void draw(@NonNull final Canvas canvas);

    public void getCenterPoint(PointF point) {
        // The centre is in the sticker's own unmapped coordinates: 100 x 50 gives (50, 25).
        point.set(getWidth() * 1.0F / 2, getHeight() * 1.0F / 2);
    }

    @Nullable
    public abstract Drawable getDrawable();

    public abstract MutableLiveData<Drawable> getLiveDrawable();

    public abstract int getIntrinsicHeight();

    public abstract int getIntrinsicWidth();

    public abstract int getHeight();

    public abstract int getWidth();

    public final boolean isKindFive() {
        return stickerType == 5;
    }

    public final boolean isKindTwo() {
        return stickerType == 2;
    }

    public final boolean isKindFour() {
        return stickerType == 4;
    }

    public final void resetMatrix() {
        this.matrix.reset();
    }

    /**
     * px and py are the pivot, in the matrix's output coordinates.
     */
    public void rotate(float degrees, float px, float py) {
        this.matrix.postRotate(degrees, px, py);
    }

    public void translate(float dx, float dy) {
        this.matrix.postTranslate(dx, dy);
    }

    /**
     * Moves the unmapped centre to the middle of a width x height area, using integer halves and
     * truncating the offset. The move is added after any transform already in the matrix. Example:
     * area 301 x 200 and sticker 100 x 50 give dx = 150 - 50 = 100 and dy = 100 - 25 = 75.
     */
    public void center(int width, int height) {
        this.translate((int) ((width / 2) - this.getBounds().centerX()), (int) ((height / 2) - this.getBounds().centerY()));
    }

    public void onAttached(StickerView stickerView) {
    }

    public void onDetached(StickerView stickerView) {
    }

}
