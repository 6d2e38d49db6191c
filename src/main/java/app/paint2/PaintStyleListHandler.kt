/*
 * Forwards a new list of ImageStyle entries to the generate activity's view model through
 * updatePaintStyleList.
 */
package app.paint2

import com.valnonix.ai.camera.ui.paint.generate.PaintGenerateActivity

class PaintStyleListHandler(private val activity: PaintGenerateActivity) : (List<ImageStyle>) -> Unit {
    override fun invoke(paintStyleList: List<ImageStyle>) {
        activity.viewModel.updatePaintStyleList(paintStyleList)
    }
}
