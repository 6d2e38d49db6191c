/*
 * Bridges an OkHttp callback to a suspended coroutine. A response body is parsed as
 * ApiResponse<SubscribeInfo>, and only its data is passed on. A network failure and a parse error
 * both resume with null, so the waiting caller sees null instead of an exception.
 */
package subscribe

import app.billing.SubscribeInfo
import app.pay.ApiResponse
import app.pay.GsonProvider
import app.pay.successBodyOrEmpty
import com.google.gson.reflect.TypeToken
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/** Resumes with the data of an ApiResponse<SubscribeInfo>; a failed call or an unreadable answer resumes with null. */
internal class SubscribeInfoCallback(private val continuation: CancellableContinuation<SubscribeInfo?>) : okhttp3.Callback {

    override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
        val json = response.successBodyOrEmpty()
        val info = try {
            // The TypeToken keeps the generic SubscribeInfo type for Gson; a null parse result
            // also gives null through ?.data.
            GsonProvider.gson.fromJson<ApiResponse<SubscribeInfo>>(json, object : TypeToken<ApiResponse<SubscribeInfo>>() {}.type)?.data
        } catch (ex: Exception) {
            null
        }
        continuation.resume(info)
    }

    override fun onFailure(call: okhttp3.Call, e: IOException) {
        continuation.resume(null)
    }
}
