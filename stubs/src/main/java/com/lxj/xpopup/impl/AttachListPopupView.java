package com.lxj.xpopup.impl;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

/**
 * Stand-in for XPopup's AttachListPopupView (library not served): the list popup whose rows app.popup adapters fill.
 */
public class AttachListPopupView extends BasePopupView {
    public AttachListPopupView(Context context) {
        super(context);
    }
}
