/*
 * Dialog fragment built from the member WeChat login binding that wires its confirm and close
 * views to shared click listeners, passing itself as the target. Callers set onCancel and
 * onConfirm before a click.
 */
package app.member

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base2.BaseBindingDialogFragmentWithStyle
import app.binding.vip.DialogMemberWechatLoginBinding

class LoginDialogFragment : BaseBindingDialogFragmentWithStyle<DialogMemberWechatLoginBinding>() {
    
    var onCancel: (() -> Unit)? = null
    var onConfirm: (() -> Unit)? = null
    
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogMemberWechatLoginBinding =
        DialogMemberWechatLoginBinding::inflate
    
    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        
        binding.tvConfirm.setOnClickListener(OnClickDispatcher(0, this))
        // Action 0 in ActionClickListener dismisses this dialog and then invokes onConfirm if it
        // is set.
        binding.ivClose.setOnClickListener(ActionClickListener(0, this))
    }
    
    companion object {
        const val DEFAULT_SLOT = 0
    }
}
