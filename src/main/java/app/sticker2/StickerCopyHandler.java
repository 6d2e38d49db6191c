/*
 * Duplicates the StickerView's current sticker when a touch goes down and adds the copy to the
 * view this handler was built with. The copy path depends on the sticker's kind. A StickerItem is
 * rebuilt from its drawable, source bounds and mirror flag. A TextSticker2 is rebuilt from a
 * copied text style. Any other sticker becomes a DrawableSticker over the same drawable. The two
 * non-text copies also take over tag, data, tags and stickerType.
 */
package app.sticker2;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.MotionEvent;

import com.dravitro.sticker.StickerView;

import app.sticker.DrawableSticker;
import app.sticker.Sticker;
import app.sticker.StickerItem;
import app.sticker.TextSticker2;
import app.sticker.TextStyle;

public final class StickerCopyHandler implements StickerActionListener {
    public final StickerView stickerView;

    @Override
    public final void onTouchDown(StickerView view, MotionEvent motionEvent) {
        // The sticker is read from the view passed to the callback, but the copy goes to the
        // stored stickerView. When nothing is selected, the touch does nothing.
        Sticker currentSticker = view.getCurrentSticker();
        if (currentSticker != null) {
            if (currentSticker.isKindFour()) {
                StickerItem stickerItem = (StickerItem) currentSticker;
                // Bounds are copied into a new Rect so the two items do not share one mutable Rect
                // object; the drawable reference is passed as is.
                Rect sourceBounds = new Rect(stickerItem.sourceBounds);
                StickerItem stickerItem1 = new StickerItem(view.getContext(), stickerItem.drawable, sourceBounds, stickerItem.mirrored);
                stickerItem1.tag = currentSticker.tag;
                stickerItem1.data = currentSticker.data;
                SparseArray<Object> array = currentSticker.tags;
                // The copy's SparseArray, with capacity 2, is created only when the first entry is
                // copied. Values are put by reference, not cloned.
                if (array != null) {
                    SparseArray<Object> tags = array;
                    for (int i = 0; i < tags.size(); i++) {
                        int key = tags.keyAt(i);
                        Object value = tags.get(key);
                        if (stickerItem1.tags == null) {
                            stickerItem1.tags = new SparseArray<>(2);
                        }
                        stickerItem1.tags.put(key, value);
                    }
                }
                stickerItem1.stickerType = currentSticker.stickerType;
                this.stickerView.addSticker(stickerItem1);
            } else if (currentSticker.isKindTwo()) {
                // Only the text style is copied on this path; tag, data, tags and stickerType are
                // not carried over.
                TextSticker2 currentTextSticker = (TextSticker2) currentSticker;
                TextStyle textStyle = currentTextSticker.textStyle.copy();
                TextSticker2 textSticker = new TextSticker2(currentTextSticker.context);
                textSticker.textStyle = textStyle;
                // rebuildLayout runs after the copied style has been assigned, so it works from
                // that style.
                textSticker.rebuildLayout();
                this.stickerView.addSticker(textSticker);
            } else {
                // Fallback for every other kind: the copy reuses the current sticker's drawable
                // and then receives the same metadata as the StickerItem path.
                DrawableSticker drawableSticker = new DrawableSticker(currentSticker.getDrawable());
                drawableSticker.tag = currentSticker.tag;
                drawableSticker.data = currentSticker.data;
                SparseArray<Object> array = currentSticker.tags;
                if (array != null) {
                    SparseArray<Object> tags = array;
                    for (int i = 0; i < tags.size(); i++) {
                        int key = tags.keyAt(i);
                        Object value = tags.get(key);
                        if (drawableSticker.tags == null) {
                            drawableSticker.tags = new SparseArray<>(2);
                        }
                        drawableSticker.tags.put(key, value);
                    }
                }
                drawableSticker.stickerType = currentSticker.stickerType;
                this.stickerView.addSticker(drawableSticker);
            }
        }
    }

    /**
     * Only the down event acts; move and up are no-ops, so a single touch produces one copy.
     */
    @Override
    public final void onTouchMove(StickerView view, MotionEvent motionEvent) {
    }

    @Override
    public final void onTouchUp(StickerView view, MotionEvent motionEvent) {
    }

    public StickerCopyHandler(StickerView stickerView) {
        this.stickerView = stickerView;
    }
}
