/*
 * Checks that a download of server media lands in the given cache directory under the URL's last
 * path segment, with any query left out of the name. A second download that maps to the same name
 * returns the file already on disk instead of replacing its content.
 */
package app.media.download

import app.api.AuroApiConfig
import app.api.CommonService
import app.api.ServiceRegistry
import app.api.StandIn
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CacheFileDownloaderTest {
    @Test
    fun serverMediaLandsInTheCacheUnderItsLastPathSegmentOnce() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val server = StandIn.server
        val bytes = ByteArray(5000) { it.toByte() }
        val service = ServiceRegistry.getService(CommonService::class.java, AuroApiConfig::class.java)
        val fid = service.uploadFileApi(MultipartBody.Part.createFormData("file", "v.mp4", bytes.toRequestBody("video/mp4".toMediaType()))).data!!
        val dir = File(app.getExternalFilesDir(null), "share_video").path
        // The "?t=1" query is added so the next assertion shows it is left out of the file name.
        val path = CacheFileDownloader(app, dir, server.baseUrl() + "/files/" + fid + "?t=1").download()
        assertEquals(File(dir, fid).path, path)
        assertArrayEquals(bytes, File(path).readBytes())
        // A file already there is taken as it is
        File(path).writeText("kept")
        // Without the query the URL still ends in fid, so it maps to the same file, and the text
        // written above comes back rather than the 5000 bytes.
        assertEquals("kept", File(CacheFileDownloader(app, dir, server.baseUrl() + "/files/" + fid).download()).readText())
    }
}
