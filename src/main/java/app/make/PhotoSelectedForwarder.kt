package app.make

import com.valnonix.ai.camera.ui.preview.MakePreviewActivity

internal class PhotoSelectedForwarder(private val activity: MakePreviewActivity) : (List<Any?>) -> Unit {
    override fun invoke(selected: List<Any?>) {
        activity.onPhotoSelected(selected)
    }
}
