/*
 * Runs one prepared delete request on the IO dispatcher, keeping the blocking SDK call off the
 * caller's thread.
 */
package app.oss

import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest
import com.alibaba.sdk.android.oss.model.DeleteObjectResult
import kotlinx.coroutines.withContext
import me.DispatcherHolder

class ObjectDeleteTask(
    private val oss: OSS,
    private val request: DeleteObjectRequest,
) {
    suspend fun run(): DeleteObjectResult = withContext(DispatcherHolder.io) {
        // Exceptions thrown here propagate out of run, since nothing catches them.
        oss.deleteObject(request)
    }
}
