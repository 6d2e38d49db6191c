/*
 * Checks VideoFrameWriter's output with the ffprobe command-line tool. Frames written and then
 * finished become an MP4 sized to the first frame at the given rate. Closing without finish leaves
 * neither the output nor its .frames side file.
 */
package app.video

import android.graphics.Bitmap
import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VideoFrameWriterTest {
    private val dir = Files.createTempDirectory("writer").toFile().apply { deleteOnExit() }

    /**
     * Runs ffprobe on the first video stream, counting frames by decoding them, and returns the
     * requested entries as comma-separated values.
     */
    private fun probe(file: File, entry: String) = ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0",
        "-count_frames", "-show_entries", entry, "-of", "csv=p=0", file.path).start().inputStream.bufferedReader().readText().trim()

    @Test
    fun framesBecomeAnMp4OfTheFirstFramesSize() {
        val out = File(dir, "out.mp4")
        // Three solid 66x40 frames at 10 fps; use closes the writer after finish.
        VideoFrameWriter(out, 10).use { writer ->
            for (c in listOf(Color.RED, Color.GREEN, Color.BLUE)) writer.writeFrame(Bitmap.createBitmap(66, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(c) })
            writer.finish()
        }
        // Width 66, height 40, a rate of 10/1 and three decoded frames.
        assertEquals("66,40,10/1,3", probe(out, "stream=width,height,nb_read_frames,r_frame_rate"))
        // The .frames file next to the output is gone once finished.
        assertFalse(File(out.path + ".frames").exists())
    }

    @Test
    fun aWriterClosedUnfinishedLeavesNothing() {
        val out = File(dir, "cancelled.mp4")
        // One frame is written, then the writer is closed by use without finish.
        VideoFrameWriter(out, 10).use { it.writeFrame(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)) }
        assertFalse(out.exists() || File(out.path + ".frames").exists())
    }
}
