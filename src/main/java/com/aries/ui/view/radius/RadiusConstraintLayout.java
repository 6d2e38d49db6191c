/*
 * ConstraintLayout whose corner drawing is handled by a RadiusDelegate created in the constructor
 * and re-initialised after each layout pass. With halfHeightRadius set, radius first becomes half
 * the laid-out height, e.g. 48 px tall gives 24, for a pill shape.
 */
package com.aries.ui.view.radius;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import radius.RadiusDelegate;

public class RadiusConstraintLayout extends ConstraintLayout {
    public RadiusDelegate delegate;

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (this.delegate.halfHeightRadius) {
            this.delegate.radius = getHeight() / 2;
            this.delegate.init();
        } else {
            this.delegate.init();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size checked is the previous pass's, so the first measure uses the parent's specs;
        // after that a 100x60 layout is remeasured as exactly 100x100.
        if (!this.delegate.widthHeightEqual || getWidth() <= 0 || getHeight() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int max = Math.max(getWidth(), getHeight());
        int makeMeasureSpec = MeasureSpec.makeMeasureSpec(max, MeasureSpec.EXACTLY);
        super.onMeasure(makeMeasureSpec, makeMeasureSpec);
    }

    public RadiusConstraintLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.delegate = new RadiusDelegate(context, attributeSet, this);
    }

    public RadiusDelegate getDelegate() {
        return this.delegate;
    }
}
