package app.mediaedit

import app.sticker.DrawableSticker
import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity

/**
 * Adds the sticker from a successful result to the sticker view.
 */
class MediaResultHandler(private val activity: MediaEditActivity) : (Result<DrawableSticker>) -> Unit {
    override fun invoke(result: Result<DrawableSticker>) {
        if (result.isSuccess) {
            // Failed results are ignored. On success the value is the sticker, so the cast only
            // unwraps it.
            activity.binding.stickerView.addSticker(result.getOrNull() as DrawableSticker)
        }
    }
}
