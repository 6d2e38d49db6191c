/*
 * Turns an asynchronous OkHttp call into a coroutine result: the body is parsed as an ApiResponse
 * holding a PayRequest, and the continuation resumes with that data, or with null when the body is
 * empty or can't be parsed.
 */
package app.pay

import app.billing.PayRequest
import com.google.gson.reflect.TypeToken
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class LoginCallback(private val continuation: CancellableContinuation<PayRequest?>) : okhttp3.Callback {

    override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
        val json = response.successBodyOrEmpty()
        val payRequest = if (json.isNotEmpty()) {
            try {
                val model = GsonProvider.gson.fromJson<ApiResponse<PayRequest>>(
                    json, object : TypeToken<ApiResponse<PayRequest>>() {}.type)
                model?.data as? PayRequest
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }
        } else null

        continuation.resume(payRequest)
    }

    /**
     * A transport failure also resumes with null rather than with an exception.
     */
    override fun onFailure(call: okhttp3.Call, e: IOException) {
        e.printStackTrace()
        continuation.resume(null)
    }

}
