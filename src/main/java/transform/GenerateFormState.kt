package transform

import com.valnonix.ai.camera.ui.photo.TransformImageActivity

/** Pending action kept while the member page is open: starts the held transform job. */
class GenerateFormState(private val activity: TransformImageActivity) : Runnable {
    override fun run() {
        activity.transformJob?.start()
    }
}
