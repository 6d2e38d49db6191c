package app.oss

import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.common.HttpMethod
import com.alibaba.sdk.android.oss.model.GeneratePresignedUrlRequest
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import kotlinx.coroutines.withContext
import me.DispatcherHolder
import okio.Buffer
import java.io.File
import okio.source

class ObjectUploadPresigner(
    private val oss: OSS,
    private val file: File,
    private val keyPrefix: String,
) {
    suspend fun presign(): String {
        val buffer = Buffer()
        file.source().use { buffer.writeAll(it) }
        // The key is the hex MD5 of the content (of empty input for an empty file), so identical
        // files share a key and a re-upload overwrites it.
        val key: String = buffer.md5().hex()
        // "a.tar.gz" gives ".gz", and a name without a dot gives no extension.
        val ext = file.name.run { if (contains(".")) ".${split(".").last()}" else "" }
        val objectKey = keyPrefix + key + ext
        val put = PutObjectRequest("bucket-sample", objectKey, file.path)
        withContext<Unit>(DispatcherHolder.io) {
            oss.putObject(put)
        }
        val urlRequest = GeneratePresignedUrlRequest("bucket-sample", objectKey)
        // 5 * 60 = 300 seconds.
        urlRequest.expiration = 5 * 60L
        urlRequest.method = HttpMethod.GET
        return oss.presignConstrainedObjectURL(urlRequest)
    }
}
