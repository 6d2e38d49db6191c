package app.pay

import com.tools.pay.ui.SubInfoActivity
import com.xagz.camera.baibian.R

/**
 * Loading is shown only around the network call and closed before any dialog is built, so it never
 * stays up behind the result dialog.
 */
suspend fun subscribeCancelCoroutine(activity: SubInfoActivity) {
    PayHelper.showLoading(activity)
    val cancel = PayHelper.unsubscribe()
    PayHelper.dismissLoading(activity)
    val dialog = when {
        cancel?.status?.isSuccess() == true -> {
            TipDialog(activity).apply {
                setHtmlContent(activity.getString(R.string.pay_sdk_cancel_sub_suc))
                showSingleButton(activity.getString(R.string.ok))
                setOnDismissListener(RefreshOnDismiss(activity))
            }
        }

        // Checked only after success fails; a null result or any other code falls through to the
        // failure dialog.
        cancel?.status?.errorCode == "H4041" -> {
            TipDialog(activity).apply {
                setHtmlContent(activity.getString(R.string.pay_sdk_cancel_sub_doing))
                showSingleButton(activity.getString(R.string.ok))
                setOnDismissListener(ReopenOnDismiss(activity))
            }
        }

        else -> {
            TipDialog(activity).apply {
                setHtmlContent(activity.getString(R.string.pay_sdk_cancel_sub_fail))
                showRightButton(
                    activity.getString(R.string.pay_sdk_open_alipay),
                    OpenAlipayListener())
            }
        }
    }
    dialog.show()
}
