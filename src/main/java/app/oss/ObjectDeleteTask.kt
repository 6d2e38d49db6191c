package app.oss

import androidx.activity.p_2
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest
import com.alibaba.sdk.android.oss.model.DeleteObjectResult
import me.DispatcherHolder

/**
 * This holds one request, so each run call sends the same delete again.
 */
class ObjectDeleteTask(
    private val oss: OSS,
    private val request: DeleteObjectRequest,
) {
    suspend fun run(): DeleteObjectResult = p_2.l(DispatcherHolder.io) {
        oss.deleteObject(request)
    }
}
