package app.pay

import app.billing.PayChannelConfig
import com.google.gson.reflect.TypeToken
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

// Serves both as an HTTP callback and as a Retrofit callback on the same continuation
internal class ResponseCallback(private val continuation: CancellableContinuation<Any?>) : df.f_2, wf.d_2<Any?> {

    /**
     * A non-success status, an empty body or unparseable JSON all resume with null.
     */
    override fun c(call: hf.e_2, response: df.f0_2) {
        val json = if (response.d()) response.g?.string() ?: "" else ""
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

    /**
     * The response is passed through unparsed and unchecked; non-success statuses arrive here too.
     */
    override fun a(call: wf.b_2<Any?>, response: wf.b0_2<Any?>) {
        continuation.resume(response)
    }

    /**
     * This path rethrows into the coroutine, while the IO failure below resumes with null.
     */
    override fun b(call: wf.b_2<Any?>, t: Throwable) {
        continuation.resumeWithException(t)
    }

    override fun d(call: hf.e_2, e: IOException) {
        e.printStackTrace()
        continuation.resume(null)
    }

}
