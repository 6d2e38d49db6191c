/*
 * Holds one deferred generate call's description and style until run() hands them to the
 * activity's view model.
 */
package app.paint2

import com.valnonix.ai.camera.ui.paint.generate.PaintGenerateActivity

class GenerateRunnable(private val activity: PaintGenerateActivity, private val desc: String, private val imageStyle: String) : Runnable {
    override fun run() {
        activity.viewModel.generate(desc, imageStyle)
    }
}
