package unsubscribe

import app.pay.ApiResponse
import app.pay.GsonProvider
import app.pay.successBodyOrEmpty
import com.google.gson.reflect.TypeToken
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/** Resumes with the server's whole answer to the unsubscribe request; a failed call or an unreadable answer resumes with null. */
internal class UnsubscribeCallback(private val continuation: CancellableContinuation<Any?>) : okhttp3.Callback {

    override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
        val json = response.successBodyOrEmpty()
        val result = try {
            GsonProvider.gson.fromJson<ApiResponse<Any>>(json, object : TypeToken<ApiResponse<Any>>() {}.type)
        } catch (ex: Exception) {
            null
        }
        continuation.resume(result)
    }

    override fun onFailure(call: okhttp3.Call, e: IOException) {
        continuation.resume(null)
    }
}
