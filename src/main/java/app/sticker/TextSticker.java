/*
 * Base for text stickers whose size is the intrinsic size of a background drawable. It holds the
 * paint, layout, alignment and size limits that subclasses use to draw text. Two rects track the
 * background area and the text area, and setDrawable resets both to the new background's size.
 */
package app.sticker;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.compat.ExecutorProvider;

import com.xagz.camera.baibian.R;

/**
 * Responsible for the text stickers
 * 文字贴纸
 */
public abstract class TextSticker extends Sticker {
    public Layout.Alignment alignment;
    public float defaultTextSize;
    public Drawable background;
    public final Rect realBounds;
    public final Rect textBounds;
    public final TextPaint textPaint;
    public StaticLayout textLayout;
    public float padding;
    public CharSequence text;
    public final Context context;
    public float scale = 1f;
    public float maxTextSize;
    public float minTextSize;
    public float lineSpacingMultiplier = 1.0f;

    public TextSticker(@NonNull Context context) {
        this.context = context;
        this.background = null;
        // The background is loaded before the rects below because getWidth and getHeight read it.
        // A null background would make every size call throw.
        this.background = ExecutorProvider.DrawableLoader.getDrawable(context, R.drawable.sticker_transparent_background);

        this.textPaint = new TextPaint(1);
        this.realBounds = new Rect(0, 0, this.getWidth(), this.getHeight());
        this.textBounds = new Rect(0, 0, this.getWidth(), this.getHeight());
        // Each size is a scaled-pixel count times scaledDensity. At 2.0, padding is 12, the
        // default size is 18 and the minimum is 12; the maximum starts at the default.
        this.padding = 6.0F * context.getResources().getDisplayMetrics().scaledDensity;
        this.defaultTextSize = 9.0F * context.getResources().getDisplayMetrics().scaledDensity;
        this.alignment = Layout.Alignment.ALIGN_CENTER;
        this.textPaint.setTextSize(this.defaultTextSize);
        this.maxTextSize = this.defaultTextSize;
        this.minTextSize = 6.0F * context.getResources().getDisplayMetrics().scaledDensity;
    }

    public final void setDrawable(Drawable drawable) {
        this.background = drawable;
        this.realBounds.set(0, 0, this.getWidth(), this.getHeight());
        this.textBounds.set(0, 0, this.getWidth(), this.getHeight());
    }

    @NonNull
    @Override
    public final Drawable getDrawable() {
        return this.background;
    }

    @Override
    public final MutableLiveData<Drawable> getLiveDrawable() {
        // Text stickers publish no live drawable, so callers get null.
        return null;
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
        return background.getIntrinsicHeight();
    }

    @Override
    public final int getWidth() {
        return this.background.getIntrinsicWidth();
    }
}
