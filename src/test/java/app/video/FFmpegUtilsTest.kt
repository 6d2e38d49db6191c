/*
 * Runs FFmpegUtils on a generated clip, covering trimming, conversion to WebP and how failures
 * surface. Each test instance makes its own temp directory and test clip.
 */
package app.video

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File
import java.nio.file.Files

class FFmpegUtilsTest {
    private val dir = Files.createTempDirectory("ffmpeg").toFile().apply { deleteOnExit() }
    private val clip = File(dir, "clip.mp4").also {
        // lavfi's testsrc draws a 2-second 64x48 pattern at 10 fps. The output path is quoted
        // because it is passed inside a single command string.
        FFmpegUtils.execute("-f lavfi -i testsrc=duration=2:size=64x48:rate=10 -pix_fmt yuv420p \"${it.path}\" -y")
    }

    @Test
    fun aClipIsTrimmedAndTranscodedToWebp() = runBlocking {
        // The output sits in a not-yet-existing folder whose name has a space, so trimVideo has to
        // create it and handle the path.
        val part = File(dir, "out dir/part.mp4")
        assertEquals(0, trimVideo(part, 0, 1000, clip, "").returnCode.value)
        // Trimming the first 1000 ms of a 2-second clip gives a non-empty file smaller than the
        // source.
        assertTrue(part.length() in 1 until clip.length())

        val webp = File(dir, "clip.webp")
        Mp4ToWebpTask(clip, webp).run()
        // Bytes 8 to 11 of a WebP file, a RIFF container, spell WEBP.
        assertEquals("WEBP", String(webp.readBytes().copyOfRange(8, 12)))
    }

    @Test
    fun aFailedRunThrowsAndTheWebpTaskLeavesNoFile() {
        val missing = File(dir, "missing.mp4")
        // transcode throws on a missing input, while Mp4ToWebpTask catches the failure and leaves
        // no output file.
        assertTrue(runCatching { FFmpegUtils.transcode(missing, File(dir, "x.mp4")) }.isFailure)
        Mp4ToWebpTask(missing, File(dir, "missing.webp")).run()
        assertFalse(File(dir, "missing.webp").exists())
    }
}
