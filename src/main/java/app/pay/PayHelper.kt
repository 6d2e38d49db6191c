/*
 * Holds shared payment state and helpers: the Context and PayConfig, the subscription info and
 * unsubscribe requests, and the loading indicator. Context and payConfig are lateinit and must be
 * assigned before any method reads them. Show and hide go to the host's uiBridge callbacks when
 * they are set, and otherwise to one cached LoadingDialog.
 */
package app.pay

import android.annotation.SuppressLint
import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.billing.SubscribeInfo
import com.xagz.camera.baibian.R
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Request
import subscribe.SubscribeInfoCallback
import unsubscribe.UnsubscribeCallback

@SuppressLint("StaticFieldLeak")
internal object PayHelper {
    lateinit var context: Context

    lateinit var payConfig: PayConfig

    private var loadingDialog: LoadingDialog? = null

    suspend fun fetchSubscribeInfo(): SubscribeInfo? =
        suspendCancellableCoroutine { continuation ->
            val call =
                UserApi.client.newCall(
                    Request.Builder()
                        .url("${UserApi.baseUrl}/api/v1/user/subscribe/info")
                        .get()
                        .build()
                )
            call.enqueue(SubscribeInfoCallback(continuation))
        }

    /**
     * Posts an empty map as the body. The value UnsubscribeCallback resumes with is cast to
     * ApiResponse<*>?.
     */
    suspend fun unsubscribe(): ApiResponse<*>? =
        suspendCancellableCoroutine<Any?> { continuation ->
            val request = emptyMap<String, Any?>()
            val call =
                UserApi.client.newCall(
                    Request.Builder()
                        .url("${UserApi.baseUrl}/api/v1/sku/payment/unsubscribe")
                        .post(request.toRequestBody())
                        .build()
                )
            call.enqueue(UnsubscribeCallback(continuation))
        } as ApiResponse<*>?

    fun getPayAppName(channel: Int): String =
        when (channel) {
            0 -> context.getString(R.string.pay_sdk_wx_app)
            1 -> context.getString(R.string.pay_sdk_alipay_app)
            else -> ""
        }

    fun showLoading(activity: FragmentActivity) {
        if (payConfig.uiBridge?.showLoading != null) {
            payConfig.uiBridge?.showLoading?.invoke(activity)
        } else {
            // An existing dialog is reused, so repeated calls do not stack dialogs.
            loadingDialog = loadingDialog ?: LoadingDialog(activity)
            loadingDialog?.show()
        }
    }

    fun dismissLoading(activity: FragmentActivity) {
        if (payConfig.uiBridge?.hideLoading != null) {
            payConfig.uiBridge?.hideLoading?.invoke(activity)
        } else {
            loadingDialog?.dismiss()
            // Cleared so the next showLoading builds a dialog for the activity it is given.
            loadingDialog = null
        }
    }

    /**
     * Exposes the same state object as PayManager.userInfoState.
     */
    val resultFlow = PayManager.userInfoState
}
