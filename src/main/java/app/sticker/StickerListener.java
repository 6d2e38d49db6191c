/*
 * Callbacks that report focus and selection changes and a clear event.
 */
package app.sticker;

public interface StickerListener {
    void onFocusChanged(boolean focused);
    void onSelectionChanged(boolean selected);
    void onCleared();
}
