/*
 * Picker callback that hands the selected result, even null, to onPhotoSelected on the activity.
 */
package app.make

import com.valnonix.ai.camera.ui.preview.MakePreviewActivity

internal class PhotoSelectedHandler(private val activity: MakePreviewActivity) : (Any?) -> Unit {
    override fun invoke(selected: Any?) {
        activity.onPhotoSelected(selected)
    }
}
