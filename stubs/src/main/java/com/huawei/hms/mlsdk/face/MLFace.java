/* Stands in for HMS ML Kit's MLFace (not served): one found region, by its box. */
package com.huawei.hms.mlsdk.face;

import android.graphics.Rect;

public final class MLFace {
    private final Rect border;

    MLFace(Rect border) {
        this.border = border;
    }

    public Rect getBorder() {
        return border;
    }
}
