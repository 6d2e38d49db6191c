/*
 * Handles a sticker tap in the list by making the matching sticker on the canvas current and
 * redrawing it.
 */
package app.mediaedit

import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity

/**
 * 贴纸选中回调
 */
class StickerSelectListener(private val activity: MediaEditActivity) :
  (Int, StickerBean) -> Unit {
  override fun invoke(position: Int, item: StickerBean) {
    // Matches on type plus id equal to nameNum; when nothing matches, the tap is ignored.
    val sticker = activity.binding.svImageDeal.stickers.find { it.stickerType == item.stickerType && it.id == item.nameNum }
    if (sticker != null) {
      activity.binding.svImageDeal.currentSticker = sticker
      activity.binding.svImageDeal.invalidate()
      // Refreshes every list item, passing the tapped position as the payload.
      activity.stickerAdapter.notifyItemRangeChanged(0, activity.stickerAdapter.itemCount, position)
    }
  }
}
