package app.avatar.result

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.media.MediaFormat
import android.media.MediaMetadataRetriever.METADATA_KEY_DURATION
import android.media.MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO
import android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
import android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION
import android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
import android.os.Looper
import android.util.Size
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.media.input.BitmapInput
import app.media.input.ExportParams
import app.media.input.StickerVideoInput
import app.member.MemberPreferences
import app.mediaedit.VideoOutParamsExt
import app.video.FFmpegUtils
import com.valnonix.ai.camera.ui.result.MakeResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.nio.file.Files

/** The export the editor's save starts: the card's ExportParams in VideoOutDialogFragment.sLogger, then the dialog. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VideoExportTest {
    private val dir = Files.createTempDirectory("export").toFile().apply { deleteOnExit() }
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /** A 1 s 64x48 clip at 10 fps with a tone; Robolectric's retriever and extractor read no file, so its facts are registered. */
    private fun stickerVideo(): File {
        val file = File(dir, "sticker.mp4")
        FFmpegUtils.execute("-f lavfi -i testsrc=duration=1:size=64x48:rate=10 -f lavfi -i sine=duration=1 -pix_fmt yuv420p -c:a aac -shortest \"${file.path}\" -y")
        for ((key, value) in mapOf(METADATA_KEY_VIDEO_WIDTH to "64", METADATA_KEY_VIDEO_HEIGHT to "48", METADATA_KEY_VIDEO_ROTATION to "0",
                METADATA_KEY_DURATION to "1000", METADATA_KEY_HAS_AUDIO to "yes")) {
            ShadowMediaMetadataRetriever.addMetadata(file.path, key, value)
        }
        val format = MediaFormat.createVideoFormat("video/avc", 64, 48).apply { setInteger(MediaFormat.KEY_FRAME_RATE, 10) }
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.path), format, ByteArray(16))
        return file
    }

    /** What ExportVideoTask builds from the card, then how it opens the dialog. */
    private fun export(build: ExportParams.ExportParamsBuilder.() -> Unit): VideoOutDialogFragment {
        val params = ExportParams.ExportParamsBuilder().apply {
            stickerViewSize = Size(90, 160)
            resolution = Size(90, 160)
            bitrate = 25
            build()
        }
        VideoOutDialogFragment.sLogger = ExportParams(params)
        val dialog = VideoOutDialogFragment().apply { arguments = bundleOf("video_out_params_ext" to VideoOutParamsExt("", 0)) }
        dialog.show(activity.supportFragmentManager, "export")
        shadowOf(Looper.getMainLooper()).idle()
        val end = System.currentTimeMillis() + 120_000
        while (dialog.isAdded && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        return dialog
    }

    private fun probe(file: File, stream: String, entries: String) = ProcessBuilder("ffprobe", "-v", "error", "-select_streams", stream,
        "-count_frames", "-show_entries", entries, "-of", "csv=p=0", file.path).start().inputStream.bufferedReader().readText().trim()

    @Test
    fun anImageCardWithAnImageAndAVideoStickerBecomesAnMp4WithSound() {
        val sticker = stickerVideo()
        val trials = MemberPreferences.freeTrialCount
        val dialog = export {
            backgroundBitmap = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
            inputs.add(BitmapInput(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }, Matrix(), false))
            inputs.add(StickerVideoInput(sticker.path, Matrix().apply { setTranslate(10f, 60f) }, Size(64, 48), null, false, true))
            pairs.add(sticker.path to File(dir, "frame.png").path)
        }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MakeResultActivity::class.java.name, started.component!!.className)
        assertEquals(2, started.getIntExtra("param_url_type", 0))
        val video = File(started.getStringExtra("video_url")!!)
        // The background's size, one frame per sticker-video frame at its 10 fps, and the sticker's sound
        assertEquals("90,160,10", probe(video, "v:0", "stream=width,height,nb_read_frames"))
        assertEquals("aac", probe(video, "a:0", "stream=codec_name"))
        assertEquals(trials + 1, MemberPreferences.freeTrialCount)
        // The person cut out of the sticker video is cached next to the segment info the editor reads back
        val cache = activity.getExternalFilesDir("video_segment")!!.listFiles()!!.single { File(it, "info").exists() }
        assertEquals(10, File(cache, "frames").list()!!.count { it.endsWith(".zst") })
        assertTrue(File(cache, "transparent.mp4").length() > 0)
    }

    @Test
    fun aMissingBackgroundVideoEndsInTheFailureToastWithNoResultPage() {
        val trials = MemberPreferences.freeTrialCount
        val dialog = export {
            backgroundPath = File(dir, "gone.mp4").path
            backgroundSelected = true
        }
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals("Video export failed", ShadowToast.getTextOfLatestToast())
        assertEquals(trials, MemberPreferences.freeTrialCount)
        assertTrue(!dialog.isAdded)
    }
}
