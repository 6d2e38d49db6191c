package app.base2

import android.content.DialogInterface

/**
 * Cancel listener of BaseBindingDialogFragmentWithStyle: a cancel needs no extra handling.
 */
class DialogCancelListener : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {}
}
