/*
 * Adapts an OkHttp callback to a suspended coroutine, resuming it with a parsed CancelResult on
 * success and with null otherwise.
 */
package app.network.callback

import app.network.model.CancelResult
import app.pay.GsonProvider
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ContinuationCallback(private val continuation: Continuation<CancelResult?>) :
    Callback {

    /**
     * Network failures are not rethrown; the caller sees null.
     */
    override fun onFailure(call: Call, e: IOException) {
        continuation.resume(null)
    }

    override fun onResponse(call: Call, response: Response) {
        // Non-2xx responses skip parsing and go straight to the close-and-null path.
        if (response.isSuccessful) {
            try {
                val content = response.body?.string()
                val result =
                    GsonProvider.get().fromJson<CancelResult?>(content ?: "", CancelResult::class.java)
                continuation.resume(result)
                return
            } catch (e: Exception) {
                // read or parse failure falls through to resuming with null
            }
        }
        response.close()
        continuation.resume(null)
    }
}
