package com.aries.ui.view.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import radius.RadiusDelegate;

/**
 * TextView with the same radius delegate as RadiusView.
 */
public class RadiusTextView extends TextView {
    public RadiusDelegate delegate;

    public RadiusTextView(Context context, AttributeSet attributeSet) {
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
