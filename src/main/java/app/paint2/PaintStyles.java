/*
 * Holds the fixed catalogue of seventeen paint styles offered for image generation. Each entry
 * pairs a preview drawable with a style description and starts with its selection flag false.
 */
package app.paint2;

import com.xagz.camera.baibian.R;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class PaintStyles {

    /**
     * Because every entry starts unselected, GenerateClickListener throws until code elsewhere
     * marks one as selected. There is one static list, so every reader of styles sees the same
     * ImageStyle objects.
     */
    public static final List<ImageStyle> styles = CollectionsKt.listOf(new ImageStyle[]{new ImageStyle(R.drawable.ic_paint_style_1, "探索无限", false), new ImageStyle(R.drawable.ic_paint_style_2, "古风", false), new ImageStyle(R.drawable.ic_paint_style_3, "二次元", false), new ImageStyle(R.drawable.ic_paint_style_4, "写实风格", false), new ImageStyle(R.drawable.ic_paint_style_5, "浮世绘", false), new ImageStyle(R.drawable.ic_paint_style_6, "low poly", false), new ImageStyle(R.drawable.ic_paint_style_7, "未来主义", false), new ImageStyle(R.drawable.ic_paint_style_8, "像素风格", false), new ImageStyle(R.drawable.ic_paint_style_9, "概念艺术", false), new ImageStyle(R.drawable.ic_paint_style_10, "赛博朋克", false), new ImageStyle(R.drawable.ic_paint_style_11, "洛丽塔风格", false), new ImageStyle(R.drawable.ic_paint_style_12, "巴洛克风格", false), new ImageStyle(R.drawable.ic_paint_style_13, "超现实主义", false), new ImageStyle(R.drawable.ic_paint_style_14, "水彩画", false), new ImageStyle(R.drawable.ic_paint_style_15, "蒸汽波艺术", false), new ImageStyle(R.drawable.ic_paint_style_16, "油画", false), new ImageStyle(R.drawable.ic_paint_style_17, "卡通画", false)});
}
