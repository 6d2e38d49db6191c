/*
 * STAND-IN for HMS ML Kit's body segmentation (an ML model, not served). A plain deterministic mask: the background
 * colour is the mean of the border pixels, and a pixel is foreground (mask 1, kept) when it differs from it by more
 * than 48 in any channel; background pixels become transparent in the foreground bitmap.
 */
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;
import android.util.SparseArray;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;

public class MLImageSegmentationAnalyzer {
    public Task<MLImageSegmentation> asyncAnalyseFrame(MLFrame frame) {
        return Task.of(() -> segment(frame.getPreviewBitmap()));
    }

    /** The synchronous form: the one result under key 0. */
    public SparseArray<MLImageSegmentation> analyseFrame(MLFrame frame) {
        SparseArray<MLImageSegmentation> results = new SparseArray<>();
        results.put(0, segment(frame.getPreviewBitmap()));
        return results;
    }

    public void stop() {
    }

    private static MLImageSegmentation segment(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        long r = 0, g = 0, b = 0, n = 0;
        for (int i = 0; i < px.length; i++) {
            int x = i % w, y = i / w;
            if (x == 0 || y == 0 || x == w - 1 || y == h - 1) {
                r += (px[i] >> 16) & 0xff; g += (px[i] >> 8) & 0xff; b += px[i] & 0xff; n++;
            }
        }
        int br = (int) (r / n), bg = (int) (g / n), bb = (int) (b / n);
        byte[] masks = new byte[px.length];
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            boolean fore = Math.abs(((c >> 16) & 0xff) - br) > 48 || Math.abs(((c >> 8) & 0xff) - bg) > 48
                    || Math.abs((c & 0xff) - bb) > 48;
            masks[i] = (byte) (fore ? 1 : 0);
            if (!fore) px[i] = 0;
        }
        Bitmap foreground = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        foreground.setPixels(px, 0, w, 0, 0, w, h);
        return new MLImageSegmentation(foreground, masks);
    }
}
