package transform

import com.valnonix.ai.camera.ui.photo.TransformImageActivity

/** Posted when the free trials are used up: opens the member page from the transform screen. */
class GenerateUiState(private val activity: TransformImageActivity) : Runnable {
    override fun run() {
        activity.openMemberPage("page_photo_transform")
    }
}
