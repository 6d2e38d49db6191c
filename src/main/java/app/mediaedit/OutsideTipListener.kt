/*
 * Keeps the outside tip in step with the sticker view: its visibility follows whichever of the
 * selection or focus callbacks came last, and clearing the stickers hides it.
 */
package app.mediaedit

import app.image.setVisibleState
import app.sticker.StickerListener
import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity

internal class OutsideTipListener(private val activity: MediaEditActivity) : StickerListener {

    override fun onSelectionChanged(showRect: Boolean) {
        activity.binding.tvOutSideTip.setVisibleState(showRect)
    }

    override fun onFocusChanged(hasFocus: Boolean) {
        activity.binding.tvOutSideTip.setVisibleState(hasFocus)
    }

    override fun onCleared() {
        activity.binding.tvOutSideTip.setVisibleState(false)
    }
}
