/*
 * Syncs sticker selection on touch down. When the view's selected sticker is a StickerItem, the
 * activity updates its selection state and the sticker adapter is refreshed with the view's full
 * sticker list. Move and up events are ignored.
 */
package app.mediaedit

import android.view.MotionEvent
import com.dravitro.sticker.StickerView
import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity
import app.sticker2.StickerActionListener
import app.sticker.StickerItem

class StickerSelectionListener(private val activity: MediaEditActivity) : StickerActionListener {

    override fun onTouchDown(view: StickerView?, event: MotionEvent?) {
        view ?: return
        val stickers = view.stickers
        val selected = view.selectSticker
        // A null selection or another sticker type stops here and leaves the adapter unchanged.
        if (selected !is StickerItem) return
        MediaEditActivity.updateStickerSelection(activity, selected, stickers)
        activity.stickerAdapter.updateStickers(stickers)
    }

    override fun onTouchMove(view: StickerView?, event: MotionEvent?) {
    }

    override fun onTouchUp(view: StickerView?, event: MotionEvent?) {
    }
}
