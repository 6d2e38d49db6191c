/*
 * Shows a two-button confirmation dialog whose title, body and button labels come from the
 * arguments bundle under the param_ keys, which the companion factories fill. onViewCreated copies
 * the texts into the binding and wires each button to dismiss the dialog and then run its optional
 * callback. The callbacks are set on the instance after creation and are kept apart from the
 * bundle.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.base2.BaseBindingDialogFragmentWithStyle
import app.image.UiUtils
import databinding.DialogConfirmBinding

class ConfirmDialogFragment : BaseBindingDialogFragmentWithStyle<DialogConfirmBinding>() {
    /**
     * These are plain fields, not arguments, so a fragment the system recreates starts with both
     * callbacks null. A null callback means the button only dismisses.
     */
    var onConfirm: Function0<Unit>? = null
    var onCancel: Function0<Unit>? = null
    /**
     * Each text is read once, on first use. A missing bundle or key yields an empty string.
     */
    private val titleText by lazy {
    arguments?.getString("param_title", "") ?: ""
    }
    private val contentText by lazy { arguments?.getString("param_content", "") ?: "" }
    private val confirmText by lazy { arguments?.getString("param_confirm", "") ?: "" }
    private val cancelText by lazy { arguments?.getString("param_cancel", "") ?: "" }
    override val bindingInflater: Function3<LayoutInflater, ViewGroup?, Boolean, DialogConfirmBinding> =
        ConfirmDialogBindingInflater
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvTip.text = titleText
        binding.tvDesc.text = contentText
        binding.tvConfirm.text = confirmText
        binding.tvCancel.text = cancelText
        binding.tvConfirm.setOnClickListener {
            // Dismissal is requested before the callback runs. State loss is allowed, so a click
            // after the state is saved does not throw.
            dismissAllowingStateLoss()
            onConfirm?.invoke()
        }
        binding.tvCancel.setOnClickListener {
            dismissAllowingStateLoss()
            onCancel?.invoke()
        }
    }
    companion object ConfirmDialogFactory {
        @JvmStatic
        fun newInstance(
            title: String,
            content: String,
            confirm: String,
            cancel: String
        ): ConfirmDialogFragment {
            return ConfirmDialogFragment().apply {
                arguments = bundleOf(
                    "param_title" to title,
                    "param_content" to content,
                    "param_confirm" to confirm,
                    "param_cancel" to cancel
                )
            }
        }

        fun newInstanceRes(
            titleRes: Int,
            contentRes: Int,
            confirmRes: Int,
            cancelRes: Int
        ): ConfirmDialogFragment {
            return ConfirmDialogFragment().apply {
                arguments = bundleOf(
                    "param_title" to UiUtils.getString(titleRes),
                    "param_content" to UiUtils.getString(contentRes),
                    "param_confirm" to UiUtils.getString(confirmRes),
                    "param_cancel" to UiUtils.getString(cancelRes)
                )
            }
        }
    }
}
