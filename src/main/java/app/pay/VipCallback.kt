/*
 * Resumes a coroutine with the PayInfo found in the data of an ApiResponse body. It resumes with
 * null when the body is empty, can't be parsed, or the call fails; errors are only printed, never
 * rethrown.
 */
package app.pay

import app.billing.PayInfo
import com.google.gson.reflect.TypeToken
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class VipCallback(private val continuation: CancellableContinuation<PayInfo?>) : okhttp3.Callback {

    override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
        val json = response.successBodyOrEmpty()
        val payInfo = if (json.isNotEmpty()) {
            try {
                val model = GsonProvider.gson.fromJson<ApiResponse<PayInfo>>(
                    json, object : TypeToken<ApiResponse<PayInfo>>() {}.type)
                // as? gives null rather than throwing when data is absent.
                model?.data as? PayInfo
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }
        } else null

        continuation.resume(payInfo)
    }

    override fun onFailure(call: okhttp3.Call, e: IOException) {
        e.printStackTrace()
        continuation.resume(null)
    }

}
