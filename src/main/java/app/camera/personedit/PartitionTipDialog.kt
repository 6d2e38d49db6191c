/*
 * Shows a tip dialog that closes when its label text is tapped, and reports showing and dismissal
 * through two optional callbacks that the caller sets before calling show.
 */
package app.camera.personedit

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.fragment.app.FragmentManager
import app.base2.BaseBindingDialogFragmentWithStyle
import app.binding.main.DialogPersonPartitionTipBinding
import app.image.ViewUtils

class PartitionTipDialog : BaseBindingDialogFragmentWithStyle<DialogPersonPartitionTipBinding>() {

  var onShowListener: (() -> Unit)? = null
  var onDismissListener: (() -> Unit)? = null

  override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogPersonPartitionTipBinding = DialogPersonPartitionTipBinding::inflate

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val tipView = binding.labelText
    tipView.setOnClickListener {
      // Ignore repeated clicks within 300 ms, except on checkable views
      val currentTimeMillis = System.currentTimeMillis()
      if (currentTimeMillis - ViewUtils.getLastClickTime(tipView) > 300L || tipView is Checkable) {
        // The timestamp is stored only when a click is accepted, so ignored clicks do not extend
        // the 300 ms window.
        ViewUtils.setLastClickTime(tipView, currentTimeMillis)
        dismissAllowingStateLoss()
      }
    }
  }

  override fun show(manager: FragmentManager, tag: String?) {
    super.show(manager, tag)
    // Runs right after show commits the fragment transaction, so the dialog's view may not exist
    // yet.
    onShowListener?.invoke()
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    // Runs on every dismissal, including the one caused by tapping the label.
    onDismissListener?.invoke()
  }
}
