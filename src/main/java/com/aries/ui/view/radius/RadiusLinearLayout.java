package com.aries.ui.view.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import radius.RadiusDelegate;

/**
 * LinearLayout with the same radius delegate as RadiusView.
 */
public class RadiusLinearLayout extends LinearLayout {
    public RadiusDelegate delegate;

    public RadiusLinearLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.delegate = new RadiusDelegate(context, attributeSet, this);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (this.delegate.halfHeightRadius) {
            this.delegate.radius = getHeight() / 2;
        }
        this.delegate.init();
    }

    public RadiusDelegate getDelegate() {
        return this.delegate;
    }
}
