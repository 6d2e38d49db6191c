package app.pay

import androidx.fragment.app.FragmentActivity
import app.billing.Sku
import com.xagz.camera.baibian.R

/** Kept apart from PayHelper because TipDialog pulls in the app's screens; callers still write PayHelper.showPayResult. */
internal fun PayHelper.showPayResult(
    activity: FragmentActivity,
    sku: Sku,
    msg: String,
    errorCode: Int,
    onFailure: ((sku: Sku, code: Int, msg: String) -> Unit)?
) {
    // Loading is hidden first so the result dialog is not covered.
    dismissLoading(activity)
    // A supplied onFailure replaces the default dialog completely.
    if (onFailure != null) {
        onFailure.invoke(sku, errorCode, msg)
    } else {
        val dialog = TipDialog(activity)
        // The message is rendered as HTML.
        dialog.setHtmlContent(msg)
        dialog.showSingleButton(activity.getString(R.string.ok))
        dialog.show()
    }
}
