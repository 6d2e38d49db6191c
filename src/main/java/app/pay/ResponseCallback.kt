/*
 * Resumes one coroutine from either an OkHttp call or a Retrofit call. The OkHttp path parses the
 * body as an ApiResponse of PayChannelConfig and resumes with its data, or with null when the body
 * is empty or can't be parsed. The Retrofit path resumes with the whole Response, whatever its
 * status.
 */
package app.pay

import app.billing.PayChannelConfig
import com.google.gson.reflect.TypeToken
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

// Serves both as an HTTP callback and as a Retrofit callback on the same continuation
internal class ResponseCallback(private val continuation: CancellableContinuation<Any?>) : okhttp3.Callback, retrofit2.Callback<Any?> {

    override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
        val json = response.successBodyOrEmpty()
        val payChannel = if (json.isNotEmpty()) {
            try {
                val model = GsonProvider.gson.fromJson<ApiResponse<PayChannelConfig>>(
                    json, object : TypeToken<ApiResponse<PayChannelConfig>>() {}.type)
                model?.data as? PayChannelConfig
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }
        } else null

        continuation.resume(payChannel)
    }

    override fun onResponse(call: retrofit2.Call<Any?>, response: retrofit2.Response<Any?>) {
        continuation.resume(response)
    }

    override fun onFailure(call: retrofit2.Call<Any?>, t: Throwable) {
        // Retrofit failures reach the coroutine as an exception, whereas an OkHttp IOException
        // below is only printed and resumes with null.
        continuation.resumeWithException(t)
    }

    override fun onFailure(call: okhttp3.Call, e: IOException) {
        e.printStackTrace()
        continuation.resume(null)
    }

}
