/*
 * Wraps a no-argument function as a dialog OnConfirmListener, running it when the dialog confirms.
 */
package app.mediaedit

import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity
import dialog.OnConfirmListener

class ConfirmClickListener(private val confirm: () -> Unit) : OnConfirmListener {

    override fun onConfirm() {
        val left = MediaEditActivity.DEFAULT_VALUE
        confirm()
    }

}
