package app.member

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.pay.TipDialog
import app.pay.subscribeCancelCoroutine
import com.tools.pay.ui.SubInfoActivity
import com.xagz.camera.baibian.R
import kotlinx.coroutines.launch

/**
 * Shared click listener; [action] selects which handler runs on [target].
 */
class ActionClickListener(
    val action: Int,
    val target: Any,
) : View.OnClickListener {

    /**
     * The action code decides the target's type: 0 login dialog, anything else the subscription
     * info activity. A mismatched target throws ClassCastException.
     */
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                (target as LoginDialogFragment).run {
                    dismissSafely()
                    // The dialog is dismissed before the callback runs. A null onConfirm only
                    // dismisses.
                    onConfirm?.invoke()
                }
            }

            else -> {
                (target as SubInfoActivity).run {
                    TipDialog(this).apply {
                        setHtmlContent(getString(R.string.pay_sdk_cancel_sub_desc))
                        showRightButton(getString(R.string.ok)) { lifecycleScope.launch { subscribeCancelCoroutine(this@run) } }
                        show()
                    }
                }
            }
        }
    }
}
