/*
 * Receives the text typed in TextAddDialogFragment, applies it to MediaEditActivity's sticker
 * view, then closes the dialog.
 */
package app.mediaedit

import android.graphics.Color
import app.image.isLogEnabled
import app.sticker.TextSticker2
import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity
import app.log.Logger

class TextInputCallback(private val context: MediaEditActivity, private val panel: TextAddDialogFragment) : (String) -> Unit {

    private val needAddSticker = false

    override fun invoke(text: String) {
        // With needAddSticker false, the else path runs, replacing the text of the activity's
        // current dynamicSticker instead of adding a sticker.
        if (needAddSticker) {
            val sticker = TextSticker2(context)
            sticker.textStyle.apply {
                this.text = text
                setTextColor(Color.WHITE)
            }
            sticker.rebuildLayout()
            val leftValue = MediaEditActivity.DEFAULT_VALUE
            context.binding.stickerView.addSticker(sticker)
        } else {
            // The null-checked calls do nothing when no dynamic sticker is selected, and the
            // dialog still closes below.
            context.dynamicSticker?.textStyle?.text = text
            val wish = context.tag
            if (isLogEnabled()) {
                val msg = "pppppppp:${context.dynamicSticker}"
                Logger.instance.log("[${wish ?: "CYLADOR_TAG"}] $msg")
            }
            // Rebuilt before invalidate so the redraw uses the layout of the new text.
            context.dynamicSticker?.rebuildLayout()
            context.binding.stickerView.invalidate()
        }
        // dismissAllowingStateLoss closes the dialog even after the activity has saved its state,
        // where dismiss would throw.
        panel.dismissAllowingStateLoss()
    }

}
