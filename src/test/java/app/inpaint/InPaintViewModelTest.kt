/*
 * Runs InPaintViewModel.inPaint on a 4x2 red image with its left half masked and reads the
 * LiveData result. With a reachable server, the returned URL must hold an image that is grey where
 * masked and red elsewhere. With an unreachable server, the result must be a CommonException with
 * code -1.
 */
package app.inpaint

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import app.api.ConfigBean
import app.api.ServiceRegistry
import app.api.StandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InPaintViewModelTest {

    private val image = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
    // The eraser paints white on black: only the left half is masked.
    private val mask = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888).apply {
        eraseColor(Color.BLACK)
        for (x in 0..1) for (y in 0..1) setPixel(x, y, Color.WHITE)
    }

    /**
     * Observes forever and pumps the main looper for up to 10 s until a result arrives; the !!
     * fails the test if none does.
     */
    private fun inPaint(): Result<String> {
        var result: Result<String>? = null
        InPaintViewModel().inPaint(image, mask).observeForever { result = it }
        val end = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return result!!
    }

    @Test
    fun theMaskedPartComesBackInPainted() {
        StandIn.server
        val url = inPaint().getOrThrow()
        val back = URL(url).openStream().use { BitmapFactory.decodeStream(it) }
        val grey = back.getPixel(0, 0)
        // Equal red and green below 255 mean the masked pixel is no longer pure red.
        assertTrue(Color.red(grey) == Color.green(grey) && Color.red(grey) < 255)
        assertEquals(Color.RED, back.getPixel(3, 1))
    }

    @Test
    fun anUnreachableServerGivesTheRetryFailure() {
        System.setProperty(ConfigBean.SERVER_PROPERTY, "http://127.0.0.1:1")
        // Clearing the registry makes the next lookup build a service from the new server
        // property, and clearing it again afterwards keeps that service away from later tests.
        ServiceRegistry.serviceInstances.clear()
        val failure = inPaint().exceptionOrNull() as CommonException
        ServiceRegistry.serviceInstances.clear()
        assertEquals(-1, failure.code)
    }
}
