/*
 * Starts pickPicturesWithOptions from the dialog with 1 and 0, passes the selection to the
 * activity through onResult, and then dismisses the dialog.
 */
package app.make

import app.dialog2.MakePicDialog
import app.util2.AppUtilsKt.Companion.pickPicturesWithOptions
import com.valnonix.ai.camera.ui.preview.MakePreviewActivity

internal class PhotoPickerLauncherAlt(
    private val picker: MakePicDialog,
    private val activity: MakePreviewActivity,
) : () -> Unit {
    override fun invoke() {
        pickPicturesWithOptions(picker, 1, 0, onResult = PhotoSelectedForwarder(activity))
        picker.dismiss()
    }
}
