/*
 * Cancels the subscription behind a loading dialog, then shows a TipDialog that matches the
 * outcome. On success, dismissing the dialog re-renders the info. Error code H4041 restarts the
 * activity on dismiss. Anything else, including a null response, offers a button that opens the
 * Alipay app.
 */
package app.pay

import androidx.lifecycle.lifecycleScope
import com.tools.pay.ui.SubInfoActivity
import com.xagz.camera.baibian.R
import kotlinx.coroutines.launch

suspend fun subscribeCancelCoroutine(activity: SubInfoActivity) {
    PayHelper.showLoading(activity)
    val cancel = PayHelper.unsubscribe()
    // Loading is dismissed before the result dialog is built, so the two are not shown at once.
    PayHelper.dismissLoading(activity)
    val dialog = when {
        cancel?.status?.isSuccess() == true -> {
            TipDialog(activity).apply {
                setHtmlContent(activity.getString(R.string.pay_sdk_cancel_sub_suc))
                showSingleButton(activity.getString(R.string.ok))
                // The listener is not a coroutine, so the refresh is launched in the activity's
                // lifecycleScope.
                setOnDismissListener { activity.lifecycleScope.launch { renderSubInfo(activity) } }
            }
        }

        // This is checked after success, so a successful status wins over this code.
        cancel?.status?.errorCode == "H4041" -> {
            TipDialog(activity).apply {
                setHtmlContent(activity.getString(R.string.pay_sdk_cancel_sub_doing))
                showSingleButton(activity.getString(R.string.ok))
                // Restarting with the same intent reloads the screen from scratch.
                setOnDismissListener { activity.startActivity(activity.intent); activity.finish() }
            }
        }

        else -> {
            TipDialog(activity).apply {
                setHtmlContent(activity.getString(R.string.pay_sdk_cancel_sub_fail))
                // When the package has no launch intent, the button does nothing.
                showRightButton(
                    activity.getString(R.string.pay_sdk_open_alipay),
                    { activity.packageManager.getLaunchIntentForPackage("com.eg.android.AlipayGphone")?.let { activity.startActivity(it) } })
            }
        }
    }
    dialog.show()
}
