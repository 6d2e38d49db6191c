/*
 * Lets a suspended caller await an OkHttp request: whichever callback OkHttp invokes resumes the
 * continuation with the parsed Sku list or null, so failures never reach the caller as exceptions.
 */
package app.net

import app.billing.Sku
import app.pay.ApiResponse
import app.pay.GsonProvider
import app.pay.successBodyOrEmpty
import com.google.gson.reflect.TypeToken
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Resumes with the data of an ApiResponse<List<Sku>>; a failed call or an unreadable answer resumes with null. */
class ContinuationCallback(private val continuation: Continuation<List<Sku>?>) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        continuation.resume(null)
    }

    override fun onResponse(call: Call, response: Response) {
        val json = response.successBodyOrEmpty()
        val list = try {
            // The anonymous TypeToken keeps the generic type, so Gson builds Sku items inside
            // data.
            GsonProvider.gson.fromJson<ApiResponse<List<Sku>>>(json, object : TypeToken<ApiResponse<List<Sku>>>() {}.type)?.data
        } catch (e: Exception) {
            null
        }
        continuation.resume(list)
    }
}
