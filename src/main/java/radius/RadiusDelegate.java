package radius;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Drawing state of the com.aries radius widgets: a background of one colour with rounded corners,
 * optionally clipping the view's content to the same corners.
 */
public class RadiusDelegate {
    public final View view;

    public float radius;

    public boolean halfHeightRadius;

    public boolean widthHeightEqual;

    public boolean clipEnabled;

    public int backgroundColor;

    public RadiusDelegate(Context context, AttributeSet attributeSet, View view) {
        this.view = view;
        // The view's own colour background, if any, is kept as the rounded background's colour.
        Drawable background = view.getBackground();
        backgroundColor = background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : Color.TRANSPARENT;
    }

    public RadiusDelegate setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    /** Applies the background colour and corner radius to the view. */
    public void init() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backgroundColor);
        drawable.setCornerRadius(radius);
        view.setBackground(drawable);
        applyRadius();
    }

    /** Clips the view's content to the rounded corners while clipEnabled is set. */
    public void applyRadius() {
        if (clipEnabled) {
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View v, Outline outline) {
                    outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
                }
            });
        }
        view.setClipToOutline(clipEnabled);
        view.invalidateOutline();
    }
}
