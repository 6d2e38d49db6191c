/*
 * STAND-IN for HMS ML Kit's face detector (an ML model, not served; android.media.FaceDetector is native and finds
 * nothing under Robolectric). It is not a face model: it reports each skin-coloured region (YCbCr rule
 * 77<=Cb<=127, 133<=Cr<=173, on a grid of at most 64x64 samples) that covers at least 2% of the image, is roughly
 * face-shaped (height/width 0.8-2.0) and fills at least 40% of its box. An image without such a region gives no face.
 */
package com.huawei.hms.mlsdk.face;

import android.graphics.Bitmap;
import android.graphics.Rect;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public class MLFaceAnalyzer {
    public Task<List<MLFace>> asyncAnalyseFrame(MLFrame frame) {
        return Task.of(() -> detect(frame.getPreviewBitmap()));
    }

    public void stop() {
    }

    private static List<MLFace> detect(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int step = Math.max(1, (Math.max(w, h) + 63) / 64);
        int gw = w / step, gh = h / step;
        boolean[] skin = new boolean[gw * gh];
        for (int y = 0; y < gh; y++) {
            for (int x = 0; x < gw; x++) {
                int c = bitmap.getPixel(x * step, y * step);
                int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
                double cb = 128 - 0.168736 * r - 0.331264 * g + 0.5 * b;
                double cr = 128 + 0.5 * r - 0.418688 * g - 0.081312 * b;
                skin[y * gw + x] = (c >>> 24) > 0 && cb >= 77 && cb <= 127 && cr >= 133 && cr <= 173;
            }
        }
        List<MLFace> faces = new ArrayList<>();
        boolean[] seen = new boolean[skin.length];
        for (int start = 0; start < skin.length; start++) {
            if (!skin[start] || seen[start]) continue;
            int count = 0, left = gw, top = gh, right = 0, bottom = 0;
            ArrayDeque<Integer> queue = new ArrayDeque<>();
            queue.add(start);
            seen[start] = true;
            while (!queue.isEmpty()) {
                int i = queue.poll(), x = i % gw, y = i / gw;
                count++;
                left = Math.min(left, x); right = Math.max(right, x);
                top = Math.min(top, y); bottom = Math.max(bottom, y);
                int[] next = {x > 0 ? i - 1 : -1, x < gw - 1 ? i + 1 : -1, y > 0 ? i - gw : -1, y < gh - 1 ? i + gw : -1};
                for (int n : next) {
                    if (n >= 0 && skin[n] && !seen[n]) {
                        seen[n] = true;
                        queue.add(n);
                    }
                }
            }
            int bw = right - left + 1, bh = bottom - top + 1;
            double ratio = (double) bh / bw;
            if (count * 50 >= gw * gh && ratio >= 0.8 && ratio <= 2.0 && count * 10 >= bw * bh * 4) {
                faces.add(new MLFace(new Rect(left * step, top * step, (right + 1) * step, (bottom + 1) * step)));
            }
        }
        return faces;
    }
}
