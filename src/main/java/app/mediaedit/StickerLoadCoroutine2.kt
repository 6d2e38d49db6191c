/*
 * Loads a mannequin item's first image and emits one sticker to the collector: type 0 gives
 * DrawableSticker argument 1 with the first path as tag, any other type 5 with the second path;
 * data is the item's source.
 */
package app.mediaedit

import app.image.ImageLoader
import app.sticker.DrawableSticker
import app.sticker.Sticker
import kotlinx.coroutines.flow.FlowCollector

internal class StickerLoadCoroutine2(private val item: MannequinBean) {

    suspend fun invokeSuspend(scope: FlowCollector<Sticker?>) {
        val drawable = ImageLoader.loadDrawable(item.firstPath)
        val sticker = if (item.type == 0) {
            DrawableSticker(drawable, 1).apply {
                tag = item.firstPath
            }
        } else {
            DrawableSticker(drawable, 5).apply {
                tag = item.secondPath
            }
        }
        sticker.data = item.source
        scope.emit(sticker)
    }
}
