/*
 * Wraps a Drawable as a sticker: the drawable is drawn into a fixed bounds rect through the
 * sticker matrix. Its size comes from the custom dimensions, or from the drawable's intrinsic size
 * when those are -1. Each constructor also publishes the drawable through a LiveData, so observers
 * see the current image.
 */
package app.sticker;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

/**
 * Sticker holding drawable supporting matrix manipulation.
 */
public class DrawableSticker extends Sticker {
    public Drawable drawable;
    public Rect bounds;
    /**
     * -1 means no override, so getWidth and getHeight fall back to the drawable.
     */
    public int customWidth = -1;
    public int customHeight = -1;
    public MutableLiveData<Drawable> drawableLiveData;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        this.drawableLiveData = new MutableLiveData<>();
        // bounds is taken once, from the size at this moment, so the custom-size constructor
        // assigns its dimensions before this step. A drawable with no intrinsic size reports -1,
        // which gives a rect with negative extent unless a custom size is set.
        this.bounds = new Rect(0, 0, this.getWidth(), this.getHeight());
        new Rect(0, 0, this.getWidth(), this.getHeight());
        // getDrawable can be overridden. For a MirrorIcon the alternate drawable is not yet
        // assigned during this call, so the primary drawable is published. LiveData setValue must
        // run on the main thread.
        this.drawableLiveData.setValue(this.getDrawable());
    }

    public DrawableSticker(int customWidth, int customHeight, Drawable drawable) {
        this.drawable = drawable;
        this.drawableLiveData = new MutableLiveData<>();
        this.customWidth = customWidth;
        this.customHeight = customHeight;
        this.bounds = new Rect(0, 0, this.getWidth(), this.getHeight());
        new Rect(0, 0, this.getWidth(), this.getHeight());
        this.drawableLiveData.setValue(this.drawable);
    }

    public DrawableSticker(Drawable drawable, int stickerType) {
        this.drawable = drawable;
        this.drawableLiveData = new MutableLiveData<>();
        this.bounds = new Rect(0, 0, this.getWidth(), this.getHeight());
        new Rect(0, 0, this.getWidth(), this.getHeight());
        super.stickerType = stickerType;
        this.drawableLiveData.setValue(this.drawable);
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public final MutableLiveData<Drawable> getLiveDrawable() {
        return drawableLiveData;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        drawable.setBounds(bounds);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public final int getIntrinsicHeight() {
        return this.customHeight != -1 ? this.customHeight : drawable.getIntrinsicHeight();
    }

    @Override
    public final int getIntrinsicWidth() {
        return this.customWidth != -1 ? this.customWidth : drawable.getIntrinsicWidth();
    }

    @Override
    public final int getHeight() {
        return this.customHeight != -1 ? this.customHeight : drawable.getIntrinsicHeight();

    }

    @Override
    public final int getWidth() {
        return this.customWidth != -1 ? this.customWidth : this.drawable.getIntrinsicWidth();
    }

}
