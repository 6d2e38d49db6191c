package app.verify

import android.os.Looper
import app.api.StandIn
import com.google.gson.JsonObject
import com.xagz.camera.baibian.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class FaceVerifierTest {
    private val server = StandIn.server


    /** Files the stand-in has received. */
    private fun uploads(): Int =
        (StandInServer::class.java.getDeclaredField("files").apply { isAccessible = true }.get(server) as Map<*, *>).size

    @Test
    fun aPhotoWithoutAFaceIsRefusedBeforeAnyUpload() {
        // Counted before the call, so the check holds whatever earlier tests uploaded.
        val before = uploads()
        // An empty string is the refusal result.
        assertEquals("", runBlocking { FaceVerifier.verifyFace(facePhoto(face = false), JsonObject()) })
        // Idling shows the toast posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(before, uploads())
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.face_detect_failed_tips), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aPhotoWithAFaceIsUploadedAndVerified() {
        val before = uploads()
        val url = runBlocking { FaceVerifier.verifyFace(facePhoto(face = true), JsonObject()) }
        assertEquals(before + 1, uploads())
        assertTrue(url, url.startsWith(server.baseUrl() + "/photo/"))
    }
}
