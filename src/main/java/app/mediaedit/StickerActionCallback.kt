/*
 * Reacts to the add-text panel closing: both paths clear the selected sticker and toggle the video
 * panel, and only the close path restores saved text styles.
 */
package app.mediaedit

import app.avatar.result.AddTextFragment
import app.sticker.TextSticker2
import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity

class StickerActionCallback(val activity: MediaEditActivity) : AddTextFragment.AddTextListener {

    override fun onCloseClicked() {
        activity.selectedSticker = null

        // 过滤出所有文字贴纸
        val textStickers =
            activity.binding.svImageDeal.stickers.filter { it.isTextSticker() }

        // 遍历并恢复样式
        textStickers.forEach { sticker ->
            sticker as TextSticker2
            // Saved styles are keyed by each sticker's hashCode, so a sticker with no saved entry
            // keeps its current style.
            val textStickerConfig = activity.stickerConfigs[sticker.hashCode()]
            textStickerConfig?.let {
                sticker.textStyle = it
                sticker.rebuildLayout()
            }
        }

        activity.toggleVideoPanel()
        // Redraws the sticker view so the restored styles appear.
        activity.binding.svImageDeal.invalidate()
    }

    override fun onFinishClicked() {
        activity.selectedSticker = null
        activity.toggleVideoPanel()
    }
}
