/*
 * Fetches the payment channel configuration with a GET request, suspending until ResponseCallback
 * resumes the coroutine, then stores any non-null result as JSON under the "k_paymentcof" key in
 * PayPrefs.
 */
package app.pay

import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Request

internal class PayChannelConfigLambda {
    suspend operator fun invoke() {
        val config =
            suspendCancellableCoroutine<Any?> { continuation ->
                val call =
                    UserApi.client.newCall(
                        Request.Builder()
                            .url("${UserApi.baseUrl}/api/v1/payment/channel/config")
                            .get()
                            .build()
                    )
                call.enqueue(ResponseCallback(continuation))
            }
        // A null result writes nothing, so whatever value was stored earlier stays in place.
        config?.let {
            PayPrefs.editor.putString("k_paymentcof", GsonProvider.gson.toJson(it)).apply()
        }
    }
}
