package app.media

import android.content.Intent
import android.media.MediaMetadataRetriever.METADATA_KEY_DURATION
import android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
import android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION
import android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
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
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class MediaUtilsTest {
    private val dir = Files.createTempDirectory("media").toFile().apply { deleteOnExit() }

    /** A 1 s 64x48 clip; Robolectric's retriever reads no file, so what ffprobe reads from it is registered for its path. */
    private fun clip(rotate: Int): File {
        val file = File(dir, "clip$rotate.mp4")
        val plain = File(dir, "plain.mp4")
        FFmpegUtils.execute("-f lavfi -i testsrc=duration=1:size=64x48:rate=10 -pix_fmt yuv420p \"${plain.path}\" -y")
        FFmpegUtils.execute("-i \"${plain.path}\" -c copy -metadata:s:v rotate=$rotate \"${file.path}\" -y")
        val probe = ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
            "stream=width,height:stream_side_data=rotation:format=duration", "-of", "default=nw=1", file.path).start()
        val info = probe.inputStream.bufferedReader().readLines().associate { it.substringBefore('=') to it.substringAfter('=') }
        ShadowMediaMetadataRetriever.addMetadata(file.path, METADATA_KEY_VIDEO_WIDTH, info["width"])
        ShadowMediaMetadataRetriever.addMetadata(file.path, METADATA_KEY_VIDEO_HEIGHT, info["height"])
        ShadowMediaMetadataRetriever.addMetadata(file.path, METADATA_KEY_VIDEO_ROTATION, info["rotation"] ?: "0")
        ShadowMediaMetadataRetriever.addMetadata(file.path, METADATA_KEY_DURATION, (info.getValue("duration").toDouble() * 1000).toLong().toString())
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
    fun anUnreadableVideoHasNoDuration() {
        val file = File(dir, "broken.mp4").apply { writeText("not a video") }
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(file.path), IllegalArgumentException())
        assertEquals(0L, MediaUtils.getVideoDuration(file))
    }

    @Test
    fun anImageIsCopiedIntoTheGallery() {
        val context = RuntimeEnvironment.getApplication()
        val image = File(dir, "a.jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, 1, 2, 3)) }
        val resolver = shadowOf(context.contentResolver)
        resolver.setNextDatabaseIdForInserts(0)
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("1").build()
        val gallery = ByteArrayOutputStream().also { resolver.registerOutputStream(uri, it) }

        MediaUtils.saveImageToGallery(context, image)

        assertEquals("image/jpeg", resolver.insertStatements.single().contentValues.getAsString(MediaStore.MediaColumns.MIME_TYPE))
        assertArrayEquals(image.readBytes(), gallery.toByteArray())
        val scan = shadowOf(context).broadcastIntents.single()
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.action)
        assertEquals(uri, scan.data)
    }
}
