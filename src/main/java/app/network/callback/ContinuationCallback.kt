package app.network.callback

import app.network.model.CancelResult
import app.pay.GsonProvider
import df.f0_2
import df.f_2
import hf.e_2
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Every outcome resumes the continuation exactly once. A failed call, a response where d() is
 * false, a missing body or a body that fails to parse all resume with null.
 */
class ContinuationCallback(private val continuation: Continuation<CancelResult?>) :
    f_2 {

    override fun d(call: e_2, e: IOException) {
        continuation.resume(null)
    }

    override fun c(call: e_2, response: f0_2) {
        if (response.d()) {
            val content = response.g?.string()
            try {
                val result =
                    GsonProvider.get().fromJson<CancelResult?>(content ?: "", CancelResult::class.java)
                continuation.resume(result)
                return
            } catch (e: Exception) {
                // parse failure falls through to resuming with null
            }
        }
        continuation.resume(null)
    }
}
