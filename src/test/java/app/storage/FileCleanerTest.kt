/*
 * Checks that FileCleaner.cleanFile returns true for a generated PNG with a skin-coloured oval and
 * false for a plain one. It also returns false for a file that is not an image.
 */
package app.storage

import android.graphics.Bitmap
import android.graphics.Color
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FileCleanerTest {
    /**
     * Draws a 200x200 blue image, optionally with the oval, and saves it as a temporary PNG
     * deleted when the JVM exits.
     */
    private fun photo(face: Boolean): String {
        val bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.rgb(40, 90, 200))
        // A skin-coloured oval, 80x120 px
        if (face) for (x in 60 until 140) for (y in 40 until 160)
            // Ellipse test with semi-axes 40 and 60 centred at (100,100). For example, pixel
            // (100,159) gives 0 + 3481/3600, below 1, so it is painted.
            if ((x - 100) * (x - 100) / 1600f + (y - 100) * (y - 100) / 3600f <= 1) bitmap.setPixel(x, y, Color.rgb(224, 172, 140))
        val file = File.createTempFile("photo", ".png").apply { deleteOnExit() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }

    @Test
    fun theGateOpensOnlyForAFace() = runBlocking {
        assertFalse(FileCleaner.instance.cleanFile(photo(face = false)))
        assertTrue(FileCleaner.instance.cleanFile(photo(face = true)))
    }

    @Test
    fun anUnreadableImageKeepsTheGateClosed() = runBlocking {
        // A .jpg holding plain text cannot be decoded as an image, and cleanFile answers false.
        val file = File.createTempFile("broken", ".jpg").apply { deleteOnExit(); writeText("not an image") }
        assertFalse(FileCleaner.instance.cleanFile(file.path))
    }
}
