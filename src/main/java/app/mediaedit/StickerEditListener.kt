/*
 * Handles sticker tool callbacks: a person sticker opens the person partition editor with its tag,
 * data, id and type, and clearing resets the selected sticker and posts that null to the view
 * model; empty does nothing.
 */
package app.mediaedit

import app.sticker.Sticker
import com.dravitro.sticker.StickerHandleTool
import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity
import com.valnonix.ai.camera.ui.personedit.PersonPartitionEditActivity

internal class StickerEditListener(private val activity: MediaEditActivity) : StickerHandleTool.Listener {



    override fun onEmpty() {
    }


    override fun onPersonSticker(sticker: Sticker?) {
        sticker?.let {
            PersonPartitionEditActivity.start(
                activity,
                it.tag as String,
                it.data as String,
                it.id,
                it.stickerType,
            )
        }
    }

    override fun onClear() {
        activity.selectedSticker = null
        activity.viewModel.postEdit(activity.selectedSticker)
    }
}
