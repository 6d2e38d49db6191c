package app.pay

import app.billing.PayChannelConfig
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Request

internal class PayChannelConfigLambda {
    suspend operator fun invoke() {
        val config =
            suspendCancellableCoroutine<PayChannelConfig?> { continuation ->
                val call =
                    UserApi.client.newCall(
                        Request.Builder()
                            .url("${UserApi.baseUrl}/api/v1/payment/channel/config")
                            .get()
                            .build()
                    )
                call.enqueue(PayChannelConfigCallback(continuation))
            }
        // A null config writes nothing, so any config already stored under "k_paymentcof" is kept.
        config?.let {
            // apply() writes asynchronously, so a read right after this call may still see the old
            // value.
            PaySession.editor.putString("k_paymentcof", GsonProvider.gson.toJson(it)).apply()
        }
    }
}
