package com.lxj.xpopup.impl;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

/**
 * Stand-in for XPopup's BottomListPopupView (library not served): the list popup whose rows app.popup adapters fill.
 */
public class BottomListPopupView extends BasePopupView {
    /** Position of the checked row; -1 when none is checked. */
    public int checkedPosition = -1;

    public BottomListPopupView(Context context) {
        super(context);
    }
}
