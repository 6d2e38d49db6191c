/*
 * Checks the app's network layer against the server started by StandIn. It covers feed paging, an
 * upload that is downloaded back byte for byte, and calls made with no active network. It also
 * covers the Loading, Success, Error sequence that asResult gives a failing flow.
 */
package app.api

import android.content.Context
import android.net.ConnectivityManager
import org.robolectric.RuntimeEnvironment
import app.repository.FeedRepository
import com.valnonix.ai.camera.app.util2.NetworkCache
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class ServiceRegistryTest {

    @Before
    fun setUp() {
        // Reading StandIn.server starts the server on first use and points the server system
        // property at it before any service is built.
        StandIn.server
        // Clears NetworkCache's connectivity manager before each test, so a value from one test
        // does not carry into the next.
        NetworkCache.connectivityManager = null
    }

    @Test
    fun feedPagesComeFromTheServer() = runBlocking {
        // Page 2 of size 2 over a feed of 3 items holds only the third item, id 103, and its URL
        // must start with the server's base URL.
        val second = FeedRepository.getFeedList(id = "1", page = 2, pageSize = 2).first()
        assertEquals(3, second.total)
        assertEquals(listOf("103"), second.templateList.map { it.id })
        assertTrue(second.templateList[0].url.startsWith(StandIn.server.baseUrl()))
    }

    @Test
    fun anUploadedFileIsServedBack() = runBlocking {
        val service = ServiceRegistry.getService(CommonService::class.java, AuroApiConfig::class.java)
        val bytes = byteArrayOf(1, 2, 3, 4, 5)
        val part = MultipartBody.Part.createFormData("file", "a.png", bytes.toRequestBody("image/png".toMediaType()))
        val fid = service.uploadFileApi(part).data!!
        val back = service.downloadImage(StandIn.server.baseUrl() + "/files/" + fid).bytes()
        assertArrayEquals(bytes, back)
    }

    @Test
    fun offlineCallsFailOrGiveAnEmptyModelWithoutThrowingInEnqueue() = runBlocking {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network info, the device counts as offline.
        shadowOf(cm).setActiveNetworkInfo(null)
        val service = ServiceRegistry.getService(CommonService::class.java, AuroApiConfig::class.java)
        // Offline, the JSON call gives back a model whose success is false instead of throwing.
        assertFalse(service.getVideoFaceTemplates().success)
        // The raw download, by contrast, surfaces the offline state as an IOException.
        val failure = runCatching { service.downloadImage(StandIn.server.baseUrl() + "/files/none") }.exceptionOrNull()
        assertTrue(failure is IOException)
    }

    @Test
    fun aFailingFlowEndsWithError() = runBlocking {
        // One emitted value followed by an exception must give Loading, then Success(1), then an
        // Error carrying the thrown message.
        val results = flow<Int> { emit(1); throw IllegalStateException("boom") }.asResult().toList()
        assertTrue(results[0] is ApiResult.Loading)
        assertEquals(ApiResult.Success(1), results[1])
        assertEquals("boom", (results[2] as ApiResult.Error).exception?.message)
    }
}
