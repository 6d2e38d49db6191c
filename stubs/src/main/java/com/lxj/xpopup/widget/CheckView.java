/*
 * Draws a stroked two-segment check mark scaled to the view's size, in the color setColor sets.
 */
package com.lxj.xpopup.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for XPopup's CheckView (library not served): draws a check mark in the set color.
 */
public class CheckView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public CheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        path.moveTo(getWidth() / 4f, getHeight() / 2f);
        path.lineTo(getWidth() / 2f, getHeight() * 3 / 4f);
        path.lineTo(getWidth() * 3 / 4f, getHeight() / 4f);
        canvas.drawPath(path, paint);
    }
}
