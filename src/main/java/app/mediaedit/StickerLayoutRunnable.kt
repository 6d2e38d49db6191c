/*
 * Switches the editor from the sticker list to the change-stickers result layout when run.
 */
package app.mediaedit

import app.image.hideView
import app.image.showView
import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity

internal class StickerLayoutRunnable( private val activity: MediaEditActivity) : Runnable {

    override fun run() {
        activity.binding.clResultChangeStickers.showView()
        activity.binding.clStickList.hideView()
    }
}
