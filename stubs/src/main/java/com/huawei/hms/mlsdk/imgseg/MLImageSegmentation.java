/* Stands in for HMS ML Kit's MLImageSegmentation (not served): the foreground cut-out and its per-pixel mask. */
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;

public final class MLImageSegmentation {
    private final Bitmap foreground;
    private final byte[] masks;

    MLImageSegmentation(Bitmap foreground, byte[] masks) {
        this.foreground = foreground;
        this.masks = masks;
    }

    public Bitmap getForeground() {
        return foreground;
    }

    public byte[] getMasks() {
        return masks;
    }
}
