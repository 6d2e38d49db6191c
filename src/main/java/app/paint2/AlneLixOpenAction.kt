/*
 * Opens the AlneLix detail screen for a tapped paint item using its id, then finishes the generate
 * activity so it leaves the back stack.
 */
package app.paint2

import app.paint.PaintItemUiState
import com.valnonix.ai.camera.ui.paint.detail.AlneLixActivity
import com.valnonix.ai.camera.ui.paint.generate.PaintGenerateActivity

class AlneLixOpenAction(private val activity: PaintGenerateActivity) : (PaintItemUiState) -> Unit {
    override fun invoke(item: PaintItemUiState) {
        val imageId = item.id
        AlneLixActivity.start(activity, imageId)
        activity.finish()
    }
}
