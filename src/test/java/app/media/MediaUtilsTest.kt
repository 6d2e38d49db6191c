/*
 * Tests MediaUtils with clips that FFmpegUtils generates in a temporary directory and with
 * Robolectric's shadow ContentResolver as the gallery. The video checks read size and duration
 * from real files, including one tagged with a 90 degree rotation and one that does not exist. The
 * gallery check captures the bytes written through the inserted uri and the media scan broadcast
 * that follows.
 */
package app.media

import android.content.Intent
import android.provider.MediaStore
import android.util.Size
import org.robolectric.RuntimeEnvironment
import app.video.FFmpegUtils
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class MediaUtilsTest {
    private val dir = Files.createTempDirectory("media").toFile().apply { deleteOnExit() }

    /** A 1 s 64x48 clip, turned by rotate degrees. */
    private fun clip(rotate: Int): File {
        val file = File(dir, "clip$rotate.mp4")
        val plain = File(dir, "plain.mp4")
        // First encodes one second of FFmpeg's test pattern at 10 frames per second. It then
        // copies the stream unchanged but tagged with the rotate value, so only the metadata
        // differs between clips.
        FFmpegUtils.execute("-f lavfi -i testsrc=duration=1:size=64x48:rate=10 -pix_fmt yuv420p \"${plain.path}\" -y")
        FFmpegUtils.execute("-i \"${plain.path}\" -c copy -metadata:s:v rotate=$rotate \"${file.path}\" -y")
        return file
    }

    @Test
    fun sizeAndDurationOfAClip() {
        val clip = clip(0)
        assertEquals(Size(64, 48), MediaUtils.getVideoSize(clip))
        assertEquals(1000L, MediaUtils.getVideoDuration(clip))
        // Turned a quarter, width and height swap
        assertEquals(Size(48, 64), MediaUtils.getVideoSize(clip(90)))
    }

    @Test
    fun aMissingVideoHasNoDuration() {
        // A file that does not exist gives 0 rather than an exception.
        assertEquals(0L, MediaUtils.getVideoDuration(File(dir, "gone.mp4")))
    }

    @Test
    fun anImageIsCopiedIntoTheGallery() {
        val context = RuntimeEnvironment.getApplication()
        val image = File(dir, "a.jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, 1, 2, 3)) }
        val resolver = shadowOf(context.contentResolver)
        // The output stream is registered under the uri the insert is expected to produce, so
        // whatever saveImageToGallery writes there can be compared with the file.
        resolver.setNextDatabaseIdForInserts(0)
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("1").build()
        val gallery = ByteArrayOutputStream().also { resolver.registerOutputStream(uri, it) }

        MediaUtils.saveImageToGallery(context, image)

        assertEquals("image/jpeg", resolver.insertStatements.single().contentValues.getAsString(MediaStore.MediaColumns.MIME_TYPE))
        assertArrayEquals(image.readBytes(), gallery.toByteArray())
        // Exactly one broadcast is sent: a media scan of the inserted uri.
        val scan = shadowOf(context).broadcastIntents.single()
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.action)
        assertEquals(uri, scan.data)
    }
}
