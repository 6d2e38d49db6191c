package app.oss

import app.api.StandIn
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.ByteString.Companion.toByteString
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
class ObjectUploadPresignerTest {

    private val http = OkHttpClient()

    /**
     * Returns the HTTP status and the body bytes; use closes the response.
     */
    private fun get(url: String) = http.newCall(Request.Builder().url(url).build()).execute().use { it.code to it.body!!.bytes() }

    @Test
    fun anUploadIsServedAtItsPresignedUrlUntilDeleted() = runBlocking {
        StandIn.server
        // Seed 5 makes the 20,000 bytes the same on every run.
        val bytes = Random(5).nextBytes(20_000)
        val file = File.createTempFile("photo", ".png").apply { deleteOnExit(); writeBytes(bytes) }
        val url = ObjectUploadPresigner(OssClientHolder.client, file, "app/upload-image/").presign()
        // The object key is the prefix, then the MD5 hex of the content, then the file's
        // extension.
        val key = "app/upload-image/" + bytes.toByteString().md5().hex() + ".png"
        assertTrue(url, url.startsWith(StandIn.server.baseUrl() + "/bucket-sample/$key?"))
        assertArrayEquals(bytes, get(url).second)
        // Altering the Signature parameter gets 403 from the store.
        assertEquals(403, get(url.replace("Signature=", "Signature=x")).first)

        ObjectDeleteTask(OssClientHolder.client, DeleteObjectRequest("bucket-sample", key)).run()
        // After deletion the same URL gets 404.
        assertEquals(404, get(url).first)
    }
}
