/*
 * Receives each sticker from the mannequin flow, passes it to the sticker view, and then refreshes
 * the resolution button. A null value reaches addSticker unchanged.
 */
package app.mediaedit

import app.sticker.Sticker
import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity
import kotlinx.coroutines.flow.FlowCollector

class MannequinResultCollector(
    private val activity: MediaEditActivity
) : FlowCollector<Sticker?> {
    override suspend fun emit(value: Sticker?) {
        activity.binding.stickerView.addSticker(value)
        activity.updateResolutionButton()
    }
}
