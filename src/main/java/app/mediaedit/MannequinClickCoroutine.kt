/*
 * Adds a try-on mannequin sticker as a one-shot flow. StickerLoadCoroutine2 emits into the flow,
 * MannequinErrorHandler catches failures, and MannequinResultCollector places each emitted
 * sticker.
 */
package app.mediaedit

import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import app.sticker.Sticker

/**
 * 试衣模特
 */
suspend fun onMannequinClick(
    activity: MediaEditActivity,
    item: MannequinBean
) {
    flow<Sticker?> { StickerLoadCoroutine2(item).invokeSuspend(this) }
        .catch(MannequinErrorHandler(activity))
        .collect(MannequinResultCollector(activity))
}
