/*
 * A Runnable that, when run, passes its stored sticker to the stored view's placeSticker, so
 * placement can be deferred.
 */
package app.sticker;

import com.dravitro.sticker.StickerView;

public final class StickerTask implements Runnable {
    public final StickerView view;
    public final Sticker sticker;

    public StickerTask(StickerView view, Sticker sticker) {
        super();
        this.view = view;
        this.sticker = sticker;
    }

    @Override
    public final void run() {
        view.placeSticker(sticker);
    }
}
