package app.oss

import androidx.activity.p_2
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.common.HttpMethod
import com.alibaba.sdk.android.oss.model.GeneratePresignedUrlRequest
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.bumptech.glide.manager.b_2
import me.DispatcherHolder
import rf.Buffer2
import rf.ByteArrayWrapper
import java.io.File
import java.security.MessageDigest

class ObjectUploadPresigner(
    private val oss: OSS,
    private val file: File,
    private val keyPrefix: String,
) {
    suspend fun presign(): String {
        val buffer = Buffer2()
        b_2.l(file).read(buffer, Long.MAX_VALUE)
        val digest = MessageDigest.getInstance("MD5")
        // Feed every segment of the circular segment list into the digest
        val head = buffer.head
        // A null head means no bytes, so the key is the MD5 of empty input.
        if (head != null) {
            // The head is digested before the loop, because the loop ends when it returns to the
            // head.
            digest.update(head.data, head.pos, head.limit - head.pos)
            var segment = head.next!!
            while (segment !== head) {
                digest.update(segment.data, segment.pos, segment.limit - segment.pos)
                segment = segment.next!!
            }
        }
        // The key is the hex MD5 of the content, so identical files share a key and a re-upload
        // overwrites it.
        val key: String = ByteArrayWrapper(digest.digest()).hex()
        // "a.tar.gz" gives ".gz", and a name without a dot gives no extension.
        val ext = file.name.run { if (contains(".")) ".${split(".").last()}" else "" }
        val objectKey = keyPrefix + key + ext
        val put = PutObjectRequest("bucket-sample", objectKey, file.path)
        p_2.l<Unit>(DispatcherHolder.io) {
            oss.putObject(put)
        }
        val urlRequest = GeneratePresignedUrlRequest("bucket-sample", objectKey)
        // 5 * 60 = 300 seconds.
        urlRequest.expiration = 5 * 60L
        urlRequest.method = HttpMethod.GET
        return oss.presignConstrainedObjectURL(urlRequest)
    }
}
