/*
 * Checks body segmentation under Robolectric: a PNG of a red square on white must come back with a
 * transparent background and the square kept, and a text file must fail with InvalidImage.
 */
package com.valnonix.ai.camera.ui.segment

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import app.api.StandIn
import app.oss.SegmentServiceHolder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SegmentTaskTest {
    @Test
    fun bodySegmentDownloadsTheCutOut() = runBlocking {
        StandIn.server
        val bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        // A 20x20 red square with a 10-pixel white margin on every side.
        for (x in 10 until 30) for (y in 10 until 30) bitmap.setPixel(x, y, Color.RED)
        val file = File.createTempFile("person", ".png").apply { deleteOnExit() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        val result = BitmapFactory.decodeFile(SegmentServiceHolder().bodySegment(file).path)
        // (2, 2) lies in the white margin, and (20, 20) lies inside the square.
        assertEquals(0, Color.alpha(result.getPixel(2, 2)))
        assertEquals(Color.RED, result.getPixel(20, 20))
    }

    @Test
    fun aFileThatIsNoImageIsRefused() = runBlocking {
        StandIn.server
        val file = File.createTempFile("note", ".txt").apply { deleteOnExit(); writeText("text") }
        val error = runCatching { SegmentServiceHolder().bodySegment(file) }.exceptionOrNull()
        // If no error was thrown, error!! throws NullPointerException, so the test still fails.
        assertTrue(error.toString(), error!!.message!!.contains("InvalidImage"))
    }
}
