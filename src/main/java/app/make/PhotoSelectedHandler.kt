package app.make

import com.valnonix.ai.camera.ui.preview.MakePreviewActivity

internal class PhotoSelectedHandler(private val activity: MakePreviewActivity) : (List<Any?>) -> Unit {
    override fun invoke(selected: List<Any?>) {
        activity.onPhotoSelected(selected)
    }
}
