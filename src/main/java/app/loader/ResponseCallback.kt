/*
 * Bridges two unrelated callback roles through one untyped delegate. As an OkHttp Callback it
 * turns the HTTP reply into a User for a suspended coroutine. As a Glide Encoder it copies an
 * InputStream into a file using a pooled buffer. The network callbacks cast delegate to a
 * Continuation and encode casts it to an ArrayPool, so each instance only works on the path
 * matching what it was built with.
 */
package app.loader

import android.util.Log
import app.billing.User
import app.pay.ApiResponse
import app.pay.GsonProvider
import app.pay.successBodyOrEmpty
import com.google.gson.reflect.TypeToken
import com.bumptech.glide.load.Encoder
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import kotlin.coroutines.Continuation

class ResponseCallback(private val delegate: Any) : Encoder<Any>, Callback {

    @Suppress("UNCHECKED_CAST")
    override fun onFailure(call: Call, e: java.io.IOException) {
        // A network failure is not rethrown: the waiting coroutine resumes with null, the same
        // value an empty or unparsable reply produces, so the caller cannot tell these cases
        // apart.
        e.printStackTrace()
        (delegate as Continuation<Any?>).resumeWith(Result.success(null))
    }

    @Suppress("UNCHECKED_CAST")
    override fun onResponse(call: Call, response: Response) {
        val continuation = delegate as Continuation<Any?>
        var data: Any? = null
        val body = response.successBodyOrEmpty()
        if (body.isNotEmpty()) {
            try {
                val gson = GsonProvider.gson()
                val type = object : TypeToken<ApiResponse<User>>() {}.type
                val result = gson.fromJson<ApiResponse<User>>(body, type)
                // only a payload of the expected type is handed on, anything else resumes with null
                if (result?.data is User && result != null) {
                    data = result.data
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Every path reaches this line, including a swallowed parse exception, so the continuation
        // is resumed exactly once per response.
        continuation.resumeWith(Result.success(data))
    }

    override fun encode(data: Any, file: java.io.File, options: Options): Boolean {
        val stream = data as java.io.InputStream
        // Borrows a buffer of at least 65536 bytes; the finally block returns it to the pool
        // whether or not the copy succeeded.
        val arrayPool = (delegate as ArrayPool).get(65536, ByteArray::class.java)
        var success = false
        var fos: java.io.FileOutputStream? = null
        try {
            fos = java.io.FileOutputStream(file)
            while (true) {
                val read = stream.read(arrayPool)
                if (read == -1) break
                fos.write(arrayPool, 0, read)
            }
            fos.close()
            // Set only after the whole stream has been written and the file closed; any
            // IOException leaves it false for the return value.
            success = true
        } catch (e: java.io.IOException) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            try {
                fos?.close()
            } catch (e: java.io.IOException) {
            }
            (delegate as ArrayPool).put(arrayPool)
        }
        return success
    }
}
