/*
 * Shows a before/after comparison of two bitmaps laid over each other: compareBitmap fills the
 * image left of a vertical divider at imageRect.right and sourceBitmap the part to its right, with
 * a label pill on each side and a flag icon on the divider. Setting bitmaps or a size change runs
 * updateMatrices, whose computeMatrix fits each bitmap into the view and sets minX and maxX to the
 * scaled image's edges, divider in the middle. Dragging and startAnimation move only the divider
 * within that range, and each change goes through refresh.
 */
package com.dravitro.common.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.util2.AppUtilsKt;

import com.xagz.camera.baibian.R;

public final class CompareView extends View {
    public long animationDuration = 600;
    public final Paint fillPaint;
    public Bitmap flagBitmap;
    public final RectF flagRect;
    /**
     * Left, top and bottom are the scaled image's bounds; right is the divider position that touch
     * and animation move.
     */
    public final RectF imageRect;
    /**
     * X of the previous touch event, so each move shifts the divider by the finger's delta.
     */
    public float lastTouchX;
    public Bitmap compareBitmap;
    public Bitmap sourceBitmap;
    public final Matrix compareMatrix;
    public final Matrix sourceMatrix;
    public final Paint textPaint;
    public int radius;
    /**
     * Allowed divider range, set by computeMatrix to the scaled image's left and right edges.
     */
    public float minX;
    public float maxX;
    public ValueAnimator animator;
    public ScaleMode scaleMode = ScaleMode.FIT_CENTER;


    @Override
    public final void onDraw(Canvas canvas) {
        try {
            if (canvas != null) {
                drawContent(canvas);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void drawContent(Canvas canvas) {
        int count = canvas.saveLayer(null, null);
        // fillPaint still carries the stroke style and width from the divider line of the previous
        // draw, so colour, xfermode and style are reset first.
        fillPaint.setColor(Color.parseColor("#FFFFFF"));
        fillPaint.setXfermode(null);
        fillPaint.setStyle(Paint.Style.FILL);
        // This white rounded shape is the destination that later SRC_IN draws keep, so everything
        // is clipped to the view's corner radius.
        canvas.drawRoundRect(0f, 0f, getWidth(), getHeight(), radius, radius, fillPaint);


        if (sourceBitmap == null) {
            if (compareBitmap != null) {
                // With only compareBitmap set there is no divider or labels; the bitmap is drawn
                // straight onto the rounded shape.
                fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(compareBitmap, compareMatrix, fillPaint);
            }
        } else {
            fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // The layer is saved with a SRC_IN paint, so at restoreToCount(count1) its whole
            // content is composited onto the white shape and cut to its corners.
            int count1 = canvas.saveLayer(null, fillPaint);

                if (compareBitmap != null) {
                    // Compare bitmap masked by the rounded imageRect, so it shows only between
                    // minX and the divider.
                    int count2 = canvas.saveLayer(null, null);
                    fillPaint.setXfermode(null);
                    canvas.drawRoundRect(imageRect, radius, radius, fillPaint);
                    fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    canvas.drawBitmap(compareBitmap, compareMatrix, fillPaint);
                    canvas.restoreToCount(count2);
                }

                if (sourceBitmap != null) {
                    // XOR against the rounded imageRect keeps source pixels outside it and clears
                    // them inside, so the compare layer beneath stays visible left of the divider.
                    int count2 = canvas.saveLayer(null, null);
                    fillPaint.setXfermode(null);
                    canvas.drawRoundRect(imageRect, radius, radius, fillPaint);
                    fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
                    canvas.drawBitmap(sourceBitmap, sourceMatrix, fillPaint);
                    canvas.restoreToCount(count2);
                }

            canvas.restoreToCount(count1);

            fillPaint.setColor(Color.WHITE);
            fillPaint.setXfermode(null);
            fillPaint.setStyle(Paint.Style.STROKE);
            fillPaint.setStrokeWidth(AppUtilsKt.dpToPx(2));
            canvas.drawLine(imageRect.right, imageRect.top, imageRect.right, imageRect.bottom, fillPaint);


            String afterTreatment = getContext().getString(R.string.after_treatment);
            String beforeTreatment = getContext().getString(R.string.before_treatment);
            Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
            float baseline = fontMetrics.ascent;
            float beforeTextLen = textPaint.measureText(beforeTreatment);
            float afterTextLen = textPaint.measureText(afterTreatment);
            float padding = AppUtilsKt.dpToPx(20);
            float halfPadding = AppUtilsKt.dpToPx(5);
            float rectRadius = AppUtilsKt.dpToPx(20);
            // Both pills sit 10 dp from the divider: the before pill starts at right plus 20 dp
            // minus its 10 dp inner padding, the after pill ends at right minus 10 dp, and each
            // has 10 dp of padding beside its text.
            float beforeTextStartX = imageRect.right + padding;
            float afterTextEndX = imageRect.right - (padding - halfPadding * 2);
            float afterTextStartX = afterTextEndX - (halfPadding * 4 + afterTextLen);
            float top = imageRect.top + padding;
            // ascent is negative, so subtracting it adds the text's height above the baseline; the
            // pill is that height plus descent plus 10 dp.
            float contentBottom = imageRect.top + padding - baseline + fontMetrics.descent + halfPadding * 2;

            textPaint.setColor(Color.parseColor("#33000000"));
            canvas.drawRoundRect(
                    beforeTextStartX - halfPadding * 2, top,
                    beforeTextStartX + beforeTextLen + halfPadding * 2,
                    contentBottom,
                    rectRadius, rectRadius,
                    textPaint
            );

            canvas.drawRoundRect(
                    afterTextStartX, top,
                    afterTextEndX,
                    contentBottom,
                    rectRadius, rectRadius,
                    textPaint
            );

            textPaint.setColor(Color.WHITE);

            top += (contentBottom - top) / 2;
            canvas.drawText(beforeTreatment, beforeTextStartX, top + halfPadding, textPaint);
            canvas.drawText(afterTreatment, afterTextStartX + halfPadding * 2, top + halfPadding, textPaint);
            textPaint.clearShadowLayer();


            if (flagBitmap != null) {
                float imageHeight = AppUtilsKt.dpToPx(24);
                float x = imageRect.right;
                float bottom = imageRect.bottom;
                // A 24 dp square centred on the divider, its bottom 12 dp above the image's bottom
                // edge.
                flagRect.set(x - imageHeight / 2, bottom - imageHeight / 2 - imageHeight, x + imageHeight / 2, bottom - imageHeight / 2);
                canvas.drawBitmap(flagBitmap, null, flagRect, null);
            }
        }

        canvas.restoreToCount(count);
    }



    public final void startAnimation() {
        if (animator != null) animator.cancel();
        animator = null;
        animator = new ValueAnimator();
        animator.setDuration(animationDuration * 3);
        if (animator != null) animator.setInterpolator(new AccelerateDecelerateInterpolator());
        if (animator != null && animator.isRunning()) return;
        if (animator != null) animator.addUpdateListener(animation -> {
            // Only the right edge follows the animation.
            imageRect.set(imageRect.left, imageRect.top, (Float) animation.getAnimatedValue(), imageRect.bottom);
            refresh();
        });
        // The divider sweeps minX to maxX and settles at their midpoint, where computeMatrix put
        // it, e.g. 250 to 750 back to 500 over 1800 ms by default. minX and maxX are read now, so
        // call this after layout and bitmaps are set.
        if (animator != null)
            animator.setFloatValues(minX, maxX, minX + (maxX - minX) / 2);
        if (animator != null) animator.setRepeatMode(ValueAnimator.REVERSE);
        if (animator != null) animator.start();
    }

    @Override
    public final void onDetachedFromWindow() {
        // Cancelling stops update callbacks that would keep changing imageRect and invalidating a
        // detached view.
        if (animator != null) animator.cancel();
        animator = null;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        updateMatrices();

        textPaint.setStyle(Paint.Style.FILL);
        // 12 sp in px, rounded: scaledDensity 3 gives 36.5, cut to 36.
        textPaint.setTextSize((int) (12 * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f));
        textPaint.setStrokeWidth(AppUtilsKt.dpToPx(2));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (event == null) return super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN -> {
                lastTouchX = event.getX();
                return true;
            }
            case MotionEvent.ACTION_UP -> {
                return true;
            }
            case MotionEvent.ACTION_MOVE -> {
                // Stops a scrolling parent from taking over the gesture mid-drag.
                getParent().requestDisallowInterceptTouchEvent(true);

                float x = event.getX();
                float dx = x - lastTouchX;
                float left = imageRect.left;
                float top = imageRect.top;
                // Shifts the divider by the finger delta and clamps it: with right 500, range 250
                // to 750 and a 300 px move, right becomes 750.
                float right = imageRect.right + dx;
                if (right < minX) {
                    right = minX;
                } else if (right > maxX) {
                    right = maxX;
                }
                float bottom = imageRect.bottom;
                this.imageRect.set(left, top, right, bottom);
                refresh();
                lastTouchX = x;
                return true;
            }
            default -> {
                lastTouchX = 0;
                return true;
            }
        }
    }

    public CompareView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        fillPaint = new Paint();
        flagRect = new RectF();
        imageRect = new RectF();
        textPaint = new Paint();

        compareMatrix = new Matrix();
        sourceMatrix = new Matrix();


        try {
            // Indexes 1 to 3 into R.styleable.CompareView give the flag drawable, the radius
            // and the scale mode.
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.CompareView);
            // compare_flag is used when the attribute is absent.
            int res = obtainStyledAttributes.getResourceId(1, R.drawable.compare_flag);
            flagBitmap = BitmapFactory.decodeResource(getResources(), res);
            radius = obtainStyledAttributes.getInteger(2, 0);

            int scaleTypeIndex = obtainStyledAttributes.getInt(3, 0);
            // An out-of-range index keeps the default FIT_CENTER.
            if (scaleTypeIndex >= 0 && scaleTypeIndex < scaleTypes.length)  {
                setScaleType(scaleTypes[scaleTypeIndex]);
            }

            obtainStyledAttributes.recycle();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Does nothing until both bitmaps are set, so a lone bitmap keeps whatever matrix was held,
     * identity at first. Compare is mapped before source, so minX, maxX and imageRect end up taken
     * from the source bitmap.
     */
    public final void updateMatrices() {
        if (compareBitmap != null && sourceBitmap != null) {
            compareMatrix.reset();
            compareMatrix.set(computeMatrix(compareBitmap));

            sourceMatrix.reset();
            sourceMatrix.set(computeMatrix(sourceBitmap));

            refresh();
        }
    }

    /**
     * Centres the bitmap, then scales it about the view centre. FIT_CENTER scales by height when
     * the view is relatively wider than the bitmap, else by width; CENTER_CROP does the reverse.
     * E.g. a 400x400 bitmap in a 1000x500 view: FIT_CENTER scale 1.25 gives x 250 to 750 and
     * divider 500, CENTER_CROP scale 2.5 gives x 0 to 1000. With zero width or height the matrix
     * stays identity and imageRect holds the raw bitmap bounds.
     */
    public final Matrix computeMatrix(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        imageRect.set(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
        if (getWidth() != 0) {
            if (getHeight() != 0) {
                // 平移
                matrix.postTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);

                float scale;
                float picWidth = (float) bitmap.getWidth();
                float picHeight = (float) bitmap.getHeight();
                float picRatio = picWidth * 1.0f / picHeight;
                float viewSizeRatio = getWidth() * 1.0f / getHeight();
                //1 居中裁剪，保持宽高比，铺满控件（⚠️可能显示不全）
                boolean centerCrop = scaleMode == ScaleMode.CENTER_CROP;
                if (centerCrop ? !(viewSizeRatio > picRatio) : viewSizeRatio > picRatio) {
                    scale = (float) getHeight() * 1.0f / picHeight;
                } else {
                    scale = getWidth() * 1.0f / picWidth;
                }
                matrix.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
                matrix.mapRect(imageRect);

                float left = imageRect.left;
                minX = left;

                float right = imageRect.right;
                maxX = right;
                float centerX = left + (right - left) / 2;
                imageRect.set(left, imageRect.top, centerX, imageRect.bottom);
            }
        }
        return matrix;
    }

    /**
     * Only a portrait bitmap with a nonzero radius gets a new ARGB_8888 copy with corners rounded
     * to radius bitmap pixels; any other bitmap comes back as the same object.
     */
    public final Bitmap roundBitmap(Bitmap bitmap) {
        if (radius == 0 || bitmap.getWidth() >= bitmap.getHeight()) {
            return bitmap;
        }

        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);

        canvas.drawRoundRect(rectF, radius, radius, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        canvas.drawBitmap(bitmap, rect, rect, paint);

        return result;
    }

    public final void refresh() {
        // invalidate must run on the main thread; other threads, including those with no Looper,
        // use postInvalidate.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    public void setCompareBitmap(Bitmap bitmap) {
        compareBitmap = bitmap;
        updateMatrices();
        refresh();
    }

    public void setSourceBitmap(Bitmap bitmap) {
        sourceBitmap = bitmap;
        updateMatrices();
        refresh();
    }


    /**
     * No redraw is requested; the value reaches the next draw and, for roundBitmap, the next
     * setBitmaps call.
     */
    public void setRadius(int i) {
        radius = i;
    }

    public void setAnimationDuration(long millis) {
        animationDuration = millis;
    }

    /**
     * Matrices are not recomputed here, so a new mode shows after the next bitmap set or size
     * change.
     */
    public void setScaleType(ScaleMode mode) {
        scaleMode = mode;
    }

    /**
     * First argument becomes sourceBitmap, second compareBitmap. Only heights are compared: the
     * taller one is scaled to the other's full size, e.g. 1080x1920 with 540x960 turns the first
     * into 540x960; equal heights mean no scaling even if widths differ.
     */
    public final void setBitmaps(Bitmap bitmap, Bitmap bitmap2) {
        int height = bitmap.getHeight();
        int wid = bitmap.getWidth();
        int height2 = bitmap2.getHeight();
        int wid2 = bitmap2.getWidth();

        if (height > height2) {
            bitmap = Bitmap.createScaledBitmap(bitmap, wid2, height2, false);
            bitmap = roundBitmap(bitmap);
            bitmap2 = roundBitmap(bitmap2);
        } else if (height < height2) {
            bitmap = roundBitmap(bitmap);
            bitmap2 = Bitmap.createScaledBitmap(bitmap2, wid, height, false);
            bitmap2 = roundBitmap(bitmap2);
        } else {
            bitmap = roundBitmap(bitmap);
            bitmap2 = roundBitmap(bitmap2);
        }

        sourceBitmap = bitmap;
        compareBitmap = bitmap2;

        updateMatrices();
        refresh();
    }


    public enum ScaleMode {
        FIT_CENTER,
        CENTER_CROP
    }

    /**
     * Indexed by the scale attribute value read in the constructor, so 0 maps to FIT_CENTER and 1
     * to CENTER_CROP.
     */
    public static final ScaleMode[] scaleTypes = new ScaleMode[] {
            ScaleMode.FIT_CENTER,
            ScaleMode.CENTER_CROP
    };
}
