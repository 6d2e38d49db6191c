package app.pay

import app.billing.SubscribeRecord
import com.google.gson.reflect.TypeToken
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

// The target is either the continuation to resume or, when built without one, an empty set
internal class ListCallback private constructor(private val target: Any) : okhttp3.Callback {

    /**
     * No continuation is stored, so any callback on an instance built this way fails the cast in
     * the getter with ClassCastException.
     */
    constructor() : this(LinkedHashSet<Any?>())

    constructor(continuation: CancellableContinuation<List<SubscribeRecord>?>) : this(continuation as Any)

    @Suppress("UNCHECKED_CAST")
    private val continuation: CancellableContinuation<List<SubscribeRecord>?>
        get() = target as CancellableContinuation<List<SubscribeRecord>?>

    override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
        // The cast runs before the body is read, so a wrongly built instance fails without
        // consuming the response.
        val continuation = continuation
        val json = response.successBodyOrEmpty()
        val payInfoList = if (json.isNotEmpty()) {
            try {
                val model = GsonProvider.gson.fromJson<ApiResponse<List<SubscribeRecord>>>(
                    json, object : TypeToken<ApiResponse<List<SubscribeRecord>>>() {}.type)
                // Unchecked: the list itself is checked, but its elements are not confirmed to be
                // SubscribeRecord.
                @Suppress("UNCHECKED_CAST")
                (model?.data as? List<*>) as List<SubscribeRecord>?
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }
        } else null

        continuation.resume(payInfoList)
    }

    override fun onFailure(call: okhttp3.Call, e: IOException) {
        e.printStackTrace()
        // Resumes with null, so an empty list means the server sent one and null means failure.
        continuation.resume(null)
    }

}
