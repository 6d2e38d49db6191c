/*
 * Handles a tap on a sticker list item. It finds the first sticker in the image view whose
 * createTime equals the item's id and passes it to updateStickerSelection. It then refreshes the
 * adapter and redraws the view. If no sticker matches, it returns and nothing changes.
 */
package app.mediaedit

import app.sticker.Sticker
import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity

class StickerSelectHandler(private val activity: MediaEditActivity) : (StickerBean) -> Unit {
    override fun invoke(item: StickerBean) {
        var sticker: Sticker? = null
        val stickers = activity.binding.svImageDeal.getStickers()
        val iterator = stickers.iterator()
        while (true) {
            if (!iterator.hasNext()) break
            val next = iterator.next()
            if (next.createTime == item.id) {
                sticker = next
                break
            }
        }
        sticker ?: return
        MediaEditActivity.updateStickerSelection(activity, sticker, activity.binding.svImageDeal.getStickers())
        activity.stickerAdapter.updateStickers(stickers)
        activity.binding.svImageDeal.invalidate()
    }
}
