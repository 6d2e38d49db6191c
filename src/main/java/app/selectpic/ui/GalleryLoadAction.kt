/*
 * Runs as a PicSourceDialog action. It calls pickPicturesWithOptions, with two zero arguments, and
 * a limit chosen by the activity's transformType. The picked result goes to onPhotoSelected
 * through PhotoSelectedCallback, and then the dialog is dismissed.
 */
package app.selectpic.ui

import app.dialog2.PicSourceDialog
import app.util2.AppUtilsKt.Companion.pickPicturesWithOptions
import com.valnonix.ai.camera.ui.SelectPicActivity

class GalleryLoadAction(
    val presenter: PicSourceDialog,
    val activity: SelectPicActivity,
) : () -> Unit {
    override fun invoke() {
        val dialog = presenter
        val uiState = activity.mUiState
        val transformType = uiState.transformType
        // The limit passed to the picker depends on the transform type
        val limit = if (transformType != 12) {
            when (transformType) {
                1 -> 10240
                2, 3, 4, 5, 6, 7, 8, 9 -> 8192
                else -> 1024
            }
        } else {
            10240
        }
        val callback = PhotoSelectedCallback(activity)
        pickPicturesWithOptions(dialog, limit, 0, 0, callback)
        presenter.dismiss()
    }
}
