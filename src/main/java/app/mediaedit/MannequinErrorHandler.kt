/*
 * The catch step of the mannequin flow. It logs a fixed message under the activity's tag, ignores
 * the cause and emits nothing, so the flow ends with no sticker added.
 */
package app.mediaedit

import app.sticker.Sticker
import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity
import kotlinx.coroutines.flow.FlowCollector
import app.image.d

class MannequinErrorHandler(
    private val activity: MediaEditActivity
) : suspend (FlowCollector<Sticker?>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Sticker?>, cause: Throwable) {
        activity.tag.d("onMannequinClick: add Mannequin Sticker Error")
    }
}
