package com.lxj.xpopup.core;

import android.content.Context;

/**
 * Stand-in for XPopup's PositionPopupView (library not served): the implementation layout sits at
 * the top of the window, getPopupWidth() wide (0 = match the window).
 */
public class PositionPopupView extends BasePopupView {
    public PositionPopupView(Context context) {
        super(context);
    }

    protected int getPopupWidth() {
        return 0;
    }

    @Override
    protected void addImplView() {
        super.addImplView();
        if (getChildCount() > 0 && getPopupWidth() > 0) {
            getChildAt(0).getLayoutParams().width = getPopupWidth();
        }
    }
}
