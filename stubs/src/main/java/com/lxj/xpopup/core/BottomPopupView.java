package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * Stand-in for XPopup's BottomPopupView (library not served): the implementation layout sits at
 * the bottom of the window, full width.
 */
public class BottomPopupView extends BasePopupView {
    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected void addImplView() {
        super.addImplView();
        if (getChildCount() > 0) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getChildAt(0).getLayoutParams();
            params.width = LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
        }
    }
}
