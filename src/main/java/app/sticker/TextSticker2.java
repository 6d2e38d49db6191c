/*
 * Renders styled text as four stacked StaticLayouts (background highlight, shadow, stroke and
 * fill). They share one text, width and alignment, so their glyphs line up. rebuildLayout reads
 * textStyle, maxWidth and the flip flags, builds the layouts and sets bounds to the text size. It
 * then draws everything into a bitmap and publishes that through liveDrawable. draw repeats the
 * same layering on a caller's canvas through the sticker matrix. Width and height come from
 * bounds, so until rebuildLayout runs the sticker is 0 x 0 and draw has no layouts.
 */
package app.sticker;


import app.video.DensityUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout.Alignment;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

/**
 * Sticker holding text.
 */
public final class TextSticker2 extends Sticker {
    public Bitmap bitmap;
    public final Rect bounds;
    public StaticLayout backgroundLayout;
    public final Context context;
    public float defaultTextSize;
    public Canvas canvas;
    public StaticLayout textLayout;
    public StaticLayout shadowLayout;
    public StaticLayout strokeLayout;
    public String lineSeparator;
    public final TextPaint fillPaint;
    public final TextPaint strokePaint;
    public final TextPaint shadowPaint;
    public final TextPaint backgroundPaint;
    public int maxWidth;
    public float lineSpacing;
    public TextStyle textStyle;
    public MutableLiveData<Drawable> liveDrawable;

    public TextSticker2(@NonNull Context context) {
        // Used to find explicit line breaks when italic lines are padded; falls back to a newline.
        this.lineSeparator = System.getProperty("line.separator", "\n");
        this.lineSpacing = 1f;
        this.textStyle = new TextStyle();
        super.stickerType = 2;
        this.context = context;
        this.fillPaint = new TextPaint(1);
        this.strokePaint = new TextPaint(1);
        this.shadowPaint = new TextPaint(1);
        this.backgroundPaint = new TextPaint(1);
        this.bounds = new Rect(0, 0, 0, 0);
        this.liveDrawable = new MutableLiveData<>();
        this.canvas = new Canvas();
        // The bitmap canvas adds anti-aliasing and bitmap filtering to every paint drawn on it.
        this.canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
        // 15 scaled pixels, e.g. 45 px at scaledDensity 3; used when the style's size is 0.
        this.defaultTextSize = 15f * context.getResources().getDisplayMetrics().scaledDensity;
        this.maxWidth = DensityUtil.dp2px(context, 100f);
        Alignment alignment = Alignment.ALIGN_CENTER;
    }

    public final void rebuildLayout() {
        // All four paints are cleared so that nothing from a previous build carries over before
        // each is set up again.
        this.fillPaint.reset();
        this.strokePaint.reset();
        this.shadowPaint.reset();
        this.backgroundPaint.reset();
        this.strokePaint.setStyle(Paint.Style.STROKE);
        // The shadow and background paints are fully transparent, so their own glyph fill is
        // invisible.
        this.shadowPaint.setColor(0);
        this.backgroundPaint.setColor(0);
        // -1 is opaque white (0xFFFFFFFF), the TextStyle default.
        if (this.textStyle.getTextColor() == -1) {
            this.fillPaint.setColor(-1);
        } else {
            this.fillPaint.setColor(this.textStyle.getTextColor());
        }

        // Alpha is set after the colour because setColor replaces the alpha byte.
        this.fillPaint.setAlpha(this.textStyle.getTextPaintColorAlpha());
        this.fillPaint.setFakeBoldText(this.textStyle.isBold());

        Paint fillPaint = this.fillPaint;

        boolean italics = this.textStyle.isItalics();
        // Italics are faked with a horizontal skew, and bold is faked the same way. Both are
        // applied to all four paints so the layers stay aligned.
        float skew = italics ? -0.25F : 0.0F;
        fillPaint.setTextSkewX(skew);

        this.strokePaint.setFakeBoldText(this.textStyle.isBold());
        strokePaint.setTextSkewX(this.textStyle.isItalics() ? -0.25F : 0.0F);

        this.shadowPaint.setFakeBoldText(this.textStyle.isBold());
        shadowPaint.setTextSkewX(this.textStyle.isItalics() ? -0.25F : 0.0F);

        this.backgroundPaint.setFakeBoldText(this.textStyle.isBold());
        backgroundPaint.setTextSkewX(!this.textStyle.isItalics() ? 0.0F : -0.25F);

        this.strokePaint.setColor(this.textStyle.getStrokeColor());
        // Converts the stroke alpha fraction to 0-255 by truncation: 0.5 gives 127.
        this.strokePaint.setAlpha((int) (255 * this.textStyle.getTextStrokeColorAlpha()));

        this.strokePaint.setStrokeWidth(2f * this.context.getResources().getDisplayMetrics().scaledDensity);

        // Shadow alpha is rounded and capped at 254: 1.0 gives 254, 0.5 gives 128.
        int dynamicAlpha = Math.round((this.textStyle.getTextShadowColorAlpha() * 255)) >= 255 ? 254 : Math.round((this.textStyle.getTextShadowColorAlpha() * 255));
        // Keeps the shadow colour's RGB and puts the computed alpha in the top byte, e.g.
        // 0xFF112233 with alpha 128 becomes 0x80112233.
        int shadowColor = (this.textStyle.getShadowColor() & 0xffffff | dynamicAlpha << 24);

        this.shadowPaint.setShadowLayer(5F, 0.0F, 3.0F, shadowColor);

        // Null or empty text is replaced by a fixed placeholder, so there is always something to
        // lay out.
        String text = !TextUtils.isEmpty(this.textStyle.getText()) ? this.textStyle.getText() : "点击输入文字";

        // A size of 0 means unset and falls back to defaultTextSize.
        float textSize = (this.textStyle.getTextSize() == 0.0F ? this.defaultTextSize : this.textStyle.getTextSize());
        this.fillPaint.setTextSize(textSize);
        this.strokePaint.setTextSize(textSize);
        this.shadowPaint.setTextSize(textSize);
        this.backgroundPaint.setTextSize(textSize);
        TextPaint tempTextPaint = new TextPaint(this.fillPaint);
        int widthTemp = this.maxWidth;
        Alignment alignHorizontal = this.textStyle.getHorizontalAlign();
        float lineSp = this.lineSpacing;
        // A trial layout wrapped at maxWidth, used only to split the text into lines and measure
        // them.
        StaticLayout tempTextLayout = new StaticLayout(text, tempTextPaint, widthTemp, alignHorizontal, lineSp, 0.0F, true);
        int textLineCount = tempTextLayout.getLineCount();
        StringBuilder executableText = new StringBuilder();
        int textRealWidth = 0;

        // Walks the lines from last to first and inserts each one at the front. executableText
        // therefore keeps the original order, while textRealWidth collects the widest measured
        // line.
        while (textLineCount > 0) {
            --textLineCount;
            int lineStart = tempTextLayout.getLineStart(textLineCount);
            int lineEnd = tempTextLayout.getLineEnd(textLineCount);
            boolean isItalics = this.textStyle.isItalics();
            String line = text.subSequence(lineStart, lineEnd).toString();
            // In italic mode each line gains a trailing space, placed before its line separator if
            // it had one: "ab" plus a separator becomes "ab " plus the separator. replace removes
            // every occurrence of the separator, and at most one is added back.
            if (isItalics) {
                int index = line.indexOf(this.lineSeparator);
                if (index != -1) {
                    line = line.replace(this.lineSeparator, "");
                }

                line = line + " ";
                if (index != -1) {
                    line = new StringBuilder(line).append(this.lineSeparator).toString();
                }
            }

            executableText.insert(0, line);

            textRealWidth = Math.max(textRealWidth, (int) tempTextPaint.measureText(line));
        }

        // The width is capped at maxWidth, then a single-line text gets 10 dp extra, so it can end
        // up wider than maxWidth. Example: lines of 120 and 80 px with maxWidth 300 give 120.
        int textWidth = Math.min(this.maxWidth, textRealWidth);
        if (tempTextLayout.getLineCount() < 2) {
            textWidth += DensityUtil.dp2px(this.context, 10f);
        }

        this.textLayout = new StaticLayout(executableText, this.fillPaint, textWidth, textStyle.getHorizontalAlign(), this.lineSpacing, 0.0F, true);
        this.strokeLayout = new StaticLayout(executableText, this.strokePaint, textWidth, textStyle.getHorizontalAlign(), this.lineSpacing, 0.0F, true);
        this.shadowLayout = new StaticLayout(executableText, this.shadowPaint, textWidth, textStyle.getHorizontalAlign(), this.lineSpacing, 0.0F, true);
        SpannableStringBuilder backgroundStrs = new SpannableStringBuilder(executableText);
        // The background colour keeps bgColor's RGB and takes its alpha from the fraction: 0.5
        // rounds to 128, i.e. 0x80 in the top byte.
        int realColor = (this.textStyle.getBgColor() & 16777215);
        int bgColor = (Math.round((this.textStyle.getTextBgColorAlpha() * 255)) << 24) | realColor;
        // One background span covers the whole text, so every line is highlighted behind its
        // glyphs.
        backgroundStrs.setSpan(new BackgroundColorSpan(bgColor), 0, backgroundStrs.length(), 33);
        this.backgroundLayout = new StaticLayout(backgroundStrs, this.backgroundPaint, textWidth, textStyle.getHorizontalAlign(), this.lineSpacing, 0.0F, true);
        // bounds defines getWidth and getHeight, so it must be set before the bitmap is sized from
        // them.
        this.bounds.set(0, 0, this.textLayout.getWidth(), this.textLayout.getHeight());
        // A new bitmap is allocated on every rebuild; createBitmap throws if either size is 0.
        this.bitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
        this.canvas.setBitmap(this.bitmap);
        Canvas canvas = this.canvas;
        Matrix matrix = new Matrix();
        // Flips mirror the image about the bitmap centre, using integer halves (width 101 pivots
        // at 50). They are applied only to the bitmap; draw does not apply them.
        if (this.flippedHorizontally) {
            matrix.postScale(-1.0F, 1.0F, this.getWidth() / 2, this.getHeight() / 2);
        }

        if (this.flippedVertically) {
            matrix.postScale(1.0F, -1.0F, this.getWidth() / 2, this.getHeight() / 2);
        }

        canvas.concat(matrix);
        float translateX;
        float translateY;
        // bounds was just set from textLayout, so the first branch applies and the offset is (0,
        // 0): height 61 gives 30 - 30.
        if (this.bounds.width() == this.getWidth()) {
            translateY = this.getHeight() / 2 - this.textLayout.getHeight() / 2;
            translateX = 0f;
        } else {
            Rect rect = this.bounds;
            translateX = rect.left;
            translateY = rect.top + rect.height() / 2 - this.textLayout.getHeight() / 2;
        }

        canvas.translate(translateX, translateY);
        // Layers are drawn back to front: background, shadow, stroke, then fill on top.
        if (this.textStyle.hasBg()) {
            canvas = this.canvas;
            this.backgroundLayout.draw(canvas);
        }

        if (this.textStyle.hasShadow()) {
            canvas = this.canvas;
            this.shadowLayout.draw(canvas);
        }

        if (this.textStyle.hasStroke()) {
            canvas = this.canvas;
            this.strokeLayout.draw(canvas);
        }

        canvas = this.canvas;
        this.textLayout.draw(canvas);
        // getDrawable wraps the current bitmap in a new BitmapDrawable. LiveData setValue requires
        // the main thread.
        Drawable drawable = this.getDrawable();
        MutableLiveData<Drawable> liveDrawable = this.liveDrawable;
        liveDrawable.setValue(drawable);
    }

    @Override
    public final Drawable getDrawable() {
        return new BitmapDrawable(this.context.getResources(), this.bitmap);
    }

    @Override
    public final void draw(@NonNull Canvas canvas) {
        // textLayout is dereferenced here, so rebuildLayout must have run first. That method
        // builds every layer layout whatever the style flags, so a flag switched on later is drawn
        // with the layout from the last rebuild.
        canvas.save();
        canvas.concat(this.matrix);
        float translateX;
        float translateY;
        if (this.bounds.width() == this.getWidth()) {
            translateY = this.getHeight() / 2 - this.textLayout.getHeight() / 2;
            translateX = 0f;
        } else {
            Rect rect = this.bounds;
            translateX = rect.left;
            translateY = rect.top + rect.height() / 2 - this.textLayout.getHeight() / 2;
        }

        canvas.translate(translateX, translateY);
        if (this.textStyle.hasBg())
            this.backgroundLayout.draw(canvas);

        if (this.textStyle.hasShadow())
            this.shadowLayout.draw(canvas);

        if (this.textStyle.hasStroke())
            this.strokeLayout.draw(canvas);

        this.textLayout.draw(canvas);
        canvas.restore();
    }

    @Override
    public final int getIntrinsicHeight() {
        return this.getHeight();
    }

    @Override
    public final int getIntrinsicWidth() {
        return this.getWidth();
    }

    @Override
    public final int getHeight() {
        return Math.abs(bounds.bottom - bounds.top);
    }

    @Override
    public final int getWidth() {
        return Math.abs(bounds.right - bounds.left);
    }

    @Override
    public final MutableLiveData<Drawable> getLiveDrawable() {
        return this.liveDrawable;
    }
}
