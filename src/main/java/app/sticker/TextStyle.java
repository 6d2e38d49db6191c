/*
 * Holds the appearance settings of a text sticker and is serialised with Gson under the
 * SerializedName keys. Colours are ARGB ints. The stroke, shadow and background alphas are
 * fractions from 0 to 1. Text alpha is stored both as a fraction and as the 0-255 value
 * TextSticker2 gives its paint; setTextColorAlpha and the full constructor keep the two together.
 * TextSticker2.rebuildLayout reads these values on each rebuild, so a change appears only after
 * the next rebuild.
 */
package app.sticker;

import android.text.Layout.Alignment;

import com.google.gson.annotations.SerializedName;

public final class TextStyle {
    @SerializedName("text")
    private String text;
    @SerializedName("textColor")
    private int textColor;
    @SerializedName("textColorAlpha")
    private float textColorAlpha;
    /**
     * The 0-255 paint alpha derived from textColorAlpha; it has no setter of its own.
     */
    @SerializedName("textPaintColorAlpha")
    private int textPaintColorAlpha;
    /**
     * TextSticker2 scales these fractions differently: stroke is truncated, shadow is rounded and
     * capped at 254, and background is rounded.
     */
    @SerializedName("textStrokeColorAlpha")
    private float textStrokeColorAlpha;
    @SerializedName("textShadowColorAlpha")
    private float textShadowColorAlpha;
    @SerializedName("textBgColorAlpha")
    private float textBgColorAlpha;
    /**
     * 0 means unset, in which case TextSticker2 uses its own default size.
     */
    @SerializedName("textSize")
    private float textSize;
    @SerializedName("isBold")
    private boolean bold;
    @SerializedName("isItalics")
    private boolean italic;
    @SerializedName("hasStroke")
    private boolean hasStroke;
    @SerializedName("strokeColor")
    private int strokeColor;
    @SerializedName("hasShadow")
    private boolean hasShadow;
    @SerializedName("shadowColor")
    private int shadowColor;
    @SerializedName("hasBg")
    private boolean hasBg;
    @SerializedName("bgColor")
    private int bgColor;
    @SerializedName("horizontalAlign")
    private Alignment horizontalAlign;
    @SerializedName("verticalAlign")
    private int verticalAlign;
    /**
     * The full constructor sets this to wall-clock milliseconds; the no-argument constructor
     * leaves it at 0.
     */
    @SerializedName("createId")
    private long createId;
    @SerializedName("shadowDx")
    private float shadowDx;

    public final void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final void setTextBgColorAlpha(float alpha) {
        this.textBgColorAlpha = alpha;
    }

    public final void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * Also stores alpha times 255, truncated: 0.5 gives 127 and 1.0 gives 255.
     */
    public final void setTextColorAlpha(float alpha) {
        this.textColorAlpha = alpha;
        alpha *= 255;
        this.textPaintColorAlpha = (int) alpha;
    }

    public final void setTextShadowColorAlpha(float alpha) {
        this.textShadowColorAlpha = alpha;
    }

    public final void setTextStrokeColorAlpha(float alpha) {
        this.textStrokeColorAlpha = alpha;
    }

    /**
     * Defaults are opaque white text, centred, every alpha fully opaque, size 0 and all flags off.
     * Gson uses this constructor when deserialising, so keys missing from the JSON keep these
     * values.
     */
    public TextStyle() {
        this.textColor = -1;
        this.horizontalAlign = Alignment.ALIGN_CENTER;
        this.textColorAlpha = 1.0F;
        this.textPaintColorAlpha = 255;
        this.textStrokeColorAlpha = 1.0F;
        this.textShadowColorAlpha = 1.0F;
        this.textBgColorAlpha = 1.0F;
    }

    /**
     * Builds the copy through the full constructor, which gives it a fresh createId instead of
     * this one's.
     */
    public final TextStyle copy() {
        return new TextStyle(text, textColor, textSize, bold, italic, hasStroke, strokeColor, hasShadow, shadowColor, hasBg, bgColor, horizontalAlign, verticalAlign, textColorAlpha, textStrokeColorAlpha, textShadowColorAlpha, textBgColorAlpha);
    }

    /**
     * Takes every setting except createId, which is stamped with the current time.
     * textPaintColorAlpha is derived from textColorAlpha by truncation, so 0.5 gives 127.
     */
    public TextStyle(String text, int textColor, float textSize, boolean isBold, boolean isItalics, boolean hasStroke, int strokeColor, boolean hasShadow, int shadowColor, boolean hasBg, int bgColor, Alignment horizontalAlign, int verticalAlign, float textColorAlpha, float textStrokeColorAlpha, float textShadowColorAlpha, float textBgColorAlpha) {
        Alignment alignment = Alignment.ALIGN_CENTER;
        this.text = text;
        this.textColor = textColor;
        this.textSize = textSize;
        this.bold = isBold;
        this.italic = isItalics;
        this.hasStroke = hasStroke;
        this.strokeColor = strokeColor;
        this.hasShadow = hasShadow;
        this.shadowColor = shadowColor;
        this.hasBg = hasBg;
        this.bgColor = bgColor;
        this.horizontalAlign = horizontalAlign;
        this.verticalAlign = verticalAlign;
        this.textColorAlpha = textColorAlpha;
        this.textPaintColorAlpha = (int) (255 * textColorAlpha);
        this.textStrokeColorAlpha = textStrokeColorAlpha;
        this.textShadowColorAlpha = textShadowColorAlpha;
        this.textBgColorAlpha = textBgColorAlpha;
        this.createId = System.currentTimeMillis();
    }

    public final int getBgColor() {
        return bgColor;
    }

    public final Alignment getHorizontalAlign() {
        return horizontalAlign;
    }

    public final int getShadowColor() {
        return shadowColor;
    }

    public final int getStrokeColor() {
        return strokeColor;
    }

    public final String getText() {
        return text;
    }

    public final float getTextBgColorAlpha() {
        return textBgColorAlpha;
    }

    public final int getTextColor() {
        return textColor;
    }

    public final float getTextColorAlpha() {
        return textColorAlpha;
    }

    public final int getTextPaintColorAlpha() {
        return textPaintColorAlpha;
    }

    public final float getTextShadowColorAlpha() {
        return textShadowColorAlpha;
    }

    public final float getTextSize() {
        return textSize;
    }

    public final float getTextStrokeColorAlpha() {
        return textStrokeColorAlpha;
    }

    public final boolean isBold() {
        return bold;
    }

    public final boolean hasBg() {
        return hasBg;
    }

    public final boolean hasShadow() {
        return hasShadow;
    }

    public final boolean hasStroke() {
        return hasStroke;
    }

    public final boolean isItalics() {
        return italic;
    }

    public final void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public final void setBold(boolean bold) {
        this.bold = bold;
    }

    /**
     * hasBg, hasShadow and hasStroke decide which layers TextSticker2 draws; their layouts are
     * built either way.
     */
    public final void setHasBg(boolean hasBg) {
        this.hasBg = hasBg;
    }

    public final void setHasShadow(boolean hasShadow) {
        this.hasShadow = hasShadow;
    }

    public final void setHasStroke(boolean hasStroke) {
        this.hasStroke = hasStroke;
    }

    /**
     * TextSticker2 uses this alignment for all four of its layouts.
     */
    public final void setHorizontalAlign(Alignment alignment) {
        horizontalAlign = alignment;
    }

    public final void setItalic(boolean italic) {
        this.italic = italic;
    }

    public final void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }
}
