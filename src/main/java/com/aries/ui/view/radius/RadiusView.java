/*
 * Plain View that hands rounded corners to a RadiusDelegate built in its constructor, calling init
 * after every layout so the delegate sees the new size. Under halfHeightRadius the radius is set
 * to height / 2 beforehand, integer-divided, so a 33 px view gets 16.
 */
package com.aries.ui.view.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import radius.RadiusDelegate;

public class RadiusView extends View {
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
        // Squaring under widthHeightEqual needs a nonzero size from an earlier pass; then both
        // specs become EXACTLY the larger side.
        if (!this.delegate.widthHeightEqual || getWidth() <= 0 || getHeight() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int max = Math.max(getWidth(), getHeight());
        int makeMeasureSpec = MeasureSpec.makeMeasureSpec(max, MeasureSpec.EXACTLY);
        super.onMeasure(makeMeasureSpec, makeMeasureSpec);
    }

    public RadiusView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        this.delegate = new RadiusDelegate(context, attributeSet, this);
    }

    public RadiusDelegate getDelegate() {
        return this.delegate;
    }

}
