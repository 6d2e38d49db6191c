/*
 * Shows a one-button tip dialog whose title, body and button text come from its arguments bundle
 * under the param_ keys. Both the button and the close icon only dismiss it.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base2.BaseBindingDialogFragmentWithStyle
import databinding.DialogTipBinding

class TipDialogFragment : BaseBindingDialogFragmentWithStyle<DialogTipBinding>() {
    /**
     * Each text is read lazily on first use in onViewCreated. A missing bundle or key gives an
     * empty string.
     */
    private val titleText by lazy { arguments?.getString("param_title", "") ?: "" }
    private val contentText by lazy { arguments?.getString("param_content", "") ?: "" }
    private val confirmText by lazy { arguments?.getString("param_confirm", "") ?: "" }

    override val bindingInflater: Function3<LayoutInflater, ViewGroup?, Boolean, DialogTipBinding> =
        TipDialogBindingInflater

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvTip.text = titleText
        binding.tvDesc.text = contentText
        binding.tvConfirm.text = confirmText
        binding.tvConfirm.setOnClickListener {
            // Dismissal allows state loss, so a click after the state is saved does not throw.
            dismissAllowingStateLoss()
        }
        binding.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }
}
