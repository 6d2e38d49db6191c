package com.lxj.xpopup.core;

/** Stand-in for XPopup's PopupInfo (library not served): the options a popup is shown with. */
public class PopupInfo {
    /** The popup's view is dropped on dismiss, so the next show builds it again. */
    public boolean isDestroyOnDismiss;
    /** Vertical offset of the popup in px. */
    public int offsetY;
    /** The window behind is dimmed. */
    public boolean hasShadowBg;
}
