package app.video;

import java.util.HashMap;
import java.util.Map;

/** Label shown above the selected sticker, by sticker type (0 person .. 5 dynamic). */
public final class StickerLabels {
    private StickerLabels() {
    }

    /** Labels that replace the array entry for a type. */
    public static final Map<Integer, String> labelMap = new HashMap<>();

    public static final String[] labelArray = {"人物", "模特", "文字", "物品", "视频", "动态"};
}
