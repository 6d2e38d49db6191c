package app.verify

import android.graphics.Bitmap
import android.graphics.Color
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
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FaceVerifierTest {
    private val server = StandIn.server

    private fun photo(face: Boolean): String {
        val bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.rgb(40, 90, 200))
        if (face) for (x in 60 until 140) for (y in 40 until 160)
            if ((x - 100) * (x - 100) / 1600f + (y - 100) * (y - 100) / 3600f <= 1) bitmap.setPixel(x, y, Color.rgb(224, 172, 140))
        val file = File.createTempFile("photo", ".png").apply { deleteOnExit() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }

    /** Files the stand-in has received. */
    private fun uploads(): Int =
        (StandInServer::class.java.getDeclaredField("files").apply { isAccessible = true }.get(server) as Map<*, *>).size

    @Test
    fun aPhotoWithoutAFaceIsRefusedBeforeAnyUpload() {
        val before = uploads()
        assertEquals("", runBlocking { FaceVerifier.verifyFace(photo(face = false), JsonObject()) })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(before, uploads())
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.face_detect_failed_tips), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aPhotoWithAFaceIsUploadedAndVerified() {
        val before = uploads()
        val url = runBlocking { FaceVerifier.verifyFace(photo(face = true), JsonObject()) }
        assertEquals(before + 1, uploads())
        assertTrue(url, url.startsWith(server.baseUrl() + "/photo/"))
    }
}
