/*
 * Runs one purchase of a Sku: shows loading, posts the sku id to create an order, hands the
 * returned PayRequest to PayManager.pay, then reports the outcome. On success it marks the current
 * user as VIP locally through User.withVip, hides loading, refreshes user info on the IO
 * dispatcher, and then calls onSuccess or shows a toast. Each failure, whether no order or a
 * failed payment, goes through PayHelper.showPayResult with a numeric code and a localized
 * message.
 */
package app.pay

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.billing.PayRequest
import app.billing.Sku
import com.xagz.camera.baibian.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.Request
import app.analytics.ActivityScopes
import app.billing.User
import app.image.UiUtils

/**
 * onFailure receives the sku, the result code and a message. Both callbacks are optional, and
 * leaving out onSuccess falls back to a success toast.
 */
internal class PayFlowLambda(
    private val activity: FragmentActivity,
    private val sku: Sku,
    private val onFailure: ((Sku, Int, String) -> Unit)?,
    private val onSuccess: ((Sku) -> Unit)?,
) {
    suspend operator fun invoke() {
        PayHelper.showLoading(activity)
        val request = mapOf("skuId" to sku.getSkuId(), "payType" to 1)
        // Suspends until LoginCallback resumes it. A null order is reported with code -3.
        val payRequest = suspendCancellableCoroutine<PayRequest?> { continuation ->
            val call =
                UserApi.client.newCall(
                    Request.Builder()
                        .url("${UserApi.baseUrl}/api/v1/sku/payment/pay")
                        .post(request.toRequestBody())
                        .build()
                )
            call.enqueue(LoginCallback(continuation))
        }
        if (payRequest == null) {
            val errorMsg = activity.getString(R.string.pay_sdk_failed_to_pay_no_order)
            PayHelper.showPayResult(activity, sku, errorMsg, -3, onFailure)
            return
        }
        // The payment SDK is chosen by sku.getPayChannel(). The "payType" value in the order request is
        // a fixed 1.
        val payType: Int = sku.getPayChannel()
        val result = PayManager.pay(activity, payRequest, payType)
        // Result codes are 0 for success, -2 for a user cancel, -4 for a pay app that is not
        // installed, and anything else for a generic failure. The raw code is passed on to
        // onFailure unchanged.
        when (result) {
            0 -> {
                ActivityScopes.reportEvent("pay_suc")
                // userInfoState is updated before the server refresh below finishes, so observers
                // see VIP status at once. With no current user, the state is set to null again.
                val currentUser = PayManager.userInfoState.value
                if (currentUser != null) {
                    PayManager.userInfoState.value = User.withVip(currentUser)
                } else {
                    PayManager.userInfoState.value = null
                }
                // Loading is hidden before the user info fetch, so the refresh runs without the
                // loading indicator.
                PayHelper.dismissLoading(activity)
                withContext(Dispatchers.IO) {
                    PayManager.fetchUserInfo()
                }
                if (onSuccess != null) {
                    onSuccess.invoke(sku)
                } else {
                    val successMsg = PayHelper.context.getString(R.string.pay_sdk_pay_success)
                    // Toasts must be shown from the main thread
                    if (Thread.currentThread() == Looper.getMainLooper().thread) {
                        UiUtils.showToastText(successMsg)
                    } else {
                        MainHandler.handler.post { UiUtils.showToastText(successMsg) }
                    }
                }
                return
            }
            -2 ->
                PayHelper.context.getString(R.string.pay_sdk_failed_to_pay_user_cancel)
            -4 ->
                PayHelper.context.getString(R.string.pay_sdk_failed_not_install, PayHelper.getPayAppName(payType))
            else -> PayHelper.context.getString(R.string.pay_sdk_failed_to_pay)
        }.let { errorMsg ->
            PayHelper.showPayResult(activity, sku, errorMsg, result, onFailure)
        }
    }
}
