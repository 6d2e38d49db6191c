/*
 * Adds a sticker for each VideoExtData whose drawable loads and skips any that return null. It
 * then refreshes the resolution button once. A null array returns before that refresh.
 */
package app.mediaedit

import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity

suspend fun loadStickers(
    items: Array<out VideoExtData>?,
    activity: MediaEditActivity
) {
    if (items == null) return
    items.forEach {
        val sticker = activity.viewModel.loadBitmapDrawable(activity.resources, it) ?: return@forEach
        activity.binding.stickerView.addSticker(sticker)
    }
    activity.updateResolutionButton()
}
