/*
 * Holds one clamped value on its left thumb; the library's second thumb, steps and tick marks are
 * left out.
 */
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for JayGoo RangeSeekBar in single mode (library not served): one value in [min, max]
 * (default 0..100), set in code or by dragging along the width; the listener hears every change.
 */
public class RangeSeekBar extends View {
    private final SeekBar leftSeekBar = new SeekBar();
    private float min = 0f;
    private float max = 100f;
    private OnRangeChangedListener listener;
    private Drawable progressDrawable;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public void setRange(float min, float max) {
        this.min = min;
        this.max = max;
        setProgress(leftSeekBar.progress);
    }

    public float getProgress() {
        return leftSeekBar.progress;
    }

    public void setProgress(float value) {
        setProgress(value, false);
    }

    private void setProgress(float value, boolean fromUser) {
        leftSeekBar.progress = Math.max(min, Math.min(max, value));
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, leftSeekBar.progress, leftSeekBar.progress, fromUser);
        }
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public Drawable getProgressDrawable() {
        return progressDrawable;
    }

    public void setProgressDrawable(Drawable drawable) {
        progressDrawable = drawable;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            return false;
        }
        float ratio = (event.getX() - getPaddingLeft()) / width;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) listener.onStartTrackingTouch(this, true);
                setProgress(min + ratio * (max - min), true);
                return true;
            case MotionEvent.ACTION_MOVE:
                setProgress(min + ratio * (max - min), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStopTrackingTouch(this, true);
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        // The thumb is a plain circle whose radius is a quarter of the height, and the progress
        // drawable is a 4 px strip up to it; the library draws thumb and track drawables instead.
        float x = left + (right - left) * (leftSeekBar.progress - min) / (max - min);
        float cy = getHeight() / 2f;
        if (progressDrawable != null) {
            progressDrawable.setBounds((int) left, (int) cy - 2, (int) x, (int) cy + 2);
            progressDrawable.draw(canvas);
        }
        canvas.drawCircle(x, cy, getHeight() / 4f, paint);
    }
}
