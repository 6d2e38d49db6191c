/*
 * Opens the picture picker from the dialog with the arguments 1 and 0, sends the result to the
 * activity, and then dismisses the dialog.
 */
package app.make

import app.dialog2.MakePicDialog
import app.util2.AppUtilsKt.Companion.pickPictures
import com.valnonix.ai.camera.ui.preview.MakePreviewActivity

internal class PhotoPickerLauncher(
    private val picker: MakePicDialog,
    private val activity: MakePreviewActivity,
) : () -> Unit {
    override fun invoke() {
        pickPictures(picker, 1, 0, PhotoSelectedHandler(activity))
        picker.dismiss()
    }
}
