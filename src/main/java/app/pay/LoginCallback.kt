package app.pay

import app.billing.PayRequest
import com.google.gson.reflect.TypeToken
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class LoginCallback(private val continuation: CancellableContinuation<PayRequest?>) : df.f_2 {

    override fun c(call: hf.e_2, response: df.f0_2) {
        // A non-success response and an empty body both give "", which skips parsing.
        val json = if (response.d()) response.g?.string() ?: "" else ""
        val payRequest = if (json.isNotEmpty()) {
            try {
                val model = GsonProvider.gson.fromJson<ApiResponse<PayRequest>>(
                    json, object : TypeToken<ApiResponse<PayRequest>>() {}.type)
                // A body of the wrong shape yields null instead of failing.
                model?.data as? PayRequest
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }
        } else null

        continuation.resume(payRequest)
    }

    /**
     * An IO failure resumes with null rather than an exception, so callers cannot tell it from a
     * bad body.
     */
    override fun d(call: hf.e_2, e: IOException) {
        e.printStackTrace()
        continuation.resume(null)
    }

}
