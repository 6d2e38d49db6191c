/*
 * Adds the sticker from a successful load result to the editor's sticker view; a failed result is
 * ignored with no message.
 */
package app.mediaedit

import app.sticker.DrawableSticker
import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity

internal class EditResultHandler(private val activity: MediaEditActivity): (Result<DrawableSticker>) -> Unit {

    override fun invoke(it: Result<DrawableSticker>) {
        val resVal = it.getOrNull()
        if (it.isSuccess) {
            (resVal as DrawableSticker).let { bm ->
                activity.binding.stickerView.addSticker(bm)
            }
        }
    }
}
