/*
 * Used as an item-click callback: opens AlneLixActivity from the paint screen with the tapped
 * item's id.
 */
package app.paint

import com.valnonix.ai.camera.ui.paint.PaintActivity
import com.valnonix.ai.camera.ui.paint.detail.AlneLixActivity

class AlneLixOpener(private val activity: PaintActivity) : (PaintItemUiState) -> Unit {
    override fun invoke(itemUiState: PaintItemUiState) {
        AlneLixActivity.start(activity,itemUiState.id)
    }
}
