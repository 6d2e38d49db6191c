/*
 * Forwards a chosen PaintSize from the UI to the generate activity's view model through
 * updateImageType.
 */
package app.paint2

import com.valnonix.ai.camera.ui.paint.generate.PaintGenerateActivity

class ImageTypeChangeHandler(private val activity: PaintGenerateActivity) : (PaintSize) -> Unit {
    override fun invoke(imageType: PaintSize) {
        activity.viewModel.updateImageType(imageType)
    }
}
