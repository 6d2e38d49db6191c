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
import app.api.AuroApiConfig
import app.api.CommonService
import app.api.ServiceRegistry
import app.api.StandIn
import app.image.DOWNLOAD_PATH
import app.media.input.BitmapInput
import app.media.input.ConfigInput
import app.media.input.VideoInput
import app.sticker.TextStyle
import android.text.Layout
import com.google.gson.JsonParser
import app.media.input.ExportParams
import app.media.input.StickerVideoInput
import app.member.MemberPreferences
import app.mediaedit.VideoOutParamsExt
import app.storage2.FrameCache
import app.video.FFmpegUtils
import app.video.TransparentVideoCache
import com.github.luben.zstd.ZstdInputStream
import app.video2.VideoExporter
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import com.valnonix.ai.camera.ui.result.MakeResultActivity
import org.junit.Assert.assertArrayEquals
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
import java.security.MessageDigest

/** The export the editor's save starts: the card's ExportParams in VideoOutDialogFragment.sLogger, then the dialog. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VideoExportTest {
    private val dir = Files.createTempDirectory("export").toFile().apply { deleteOnExit() }
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /** A 1 s clip at 10 fps with a tone; Robolectric's retriever and extractor read no file, so its facts are registered. */
    private fun clip(name: String, width: Int, height: Int): File {
        val file = File(dir, name)
        FFmpegUtils.execute("-f lavfi -i testsrc=duration=1:size=${width}x$height:rate=10 -f lavfi -i sine=duration=1 -pix_fmt yuv420p -c:a aac -shortest \"${file.path}\" -y")
        return file.also { register(it.path, width, height) }
    }

    private fun register(path: String, width: Int, height: Int) {
        for ((key, value) in mapOf(METADATA_KEY_VIDEO_WIDTH to "$width", METADATA_KEY_VIDEO_HEIGHT to "$height", METADATA_KEY_VIDEO_ROTATION to "0",
                METADATA_KEY_DURATION to "1000", METADATA_KEY_HAS_AUDIO to "yes")) {
            ShadowMediaMetadataRetriever.addMetadata(path, key, value)
        }
        val format = MediaFormat.createVideoFormat("video/avc", width, height).apply { setInteger(MediaFormat.KEY_FRAME_RATE, 10) }
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), format, ByteArray(16))
    }

    /** What ExportVideoTask builds from the card, then how it opens the dialog. */
    private fun export(build: ExportParams.ExportParamsBuilder.() -> Unit): VideoOutDialogFragment {
        val params = ExportParams.ExportParamsBuilder().apply {
            stickerViewSize = Size(90, 160)
            resolution = Size(90, 160)
            bitrate = 10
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
        val sticker = clip("sticker.mp4", 64, 48)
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
    fun aBackgroundVideoFromTheServerIsDownloadedScaledAndHeardUnderTheStickers() = runBlocking {
        val upload = clip("background.mp4", 96, 160)
        val server = StandIn.server
        val service = ServiceRegistry.getService(CommonService::class.java, AuroApiConfig::class.java)
        val fid = service.uploadFileApi(MultipartBody.Part.createFormData("file", "bg.mp4", upload.readBytes().toRequestBody("video/mp4".toMediaType()))).data!!
        val url = server.baseUrl() + "/files/" + fid
        // Where the export downloads it, and the copy scaled to the resolution's longer side
        register(File(DOWNLOAD_PATH, fid).path, 96, 160)
        val hash = MessageDigest.getInstance("MD5").digest(url.toByteArray()).joinToString("") { "%02x".format(it) }
        register(File(VideoExporter.cacheDir, "$hash.mp4").path, 48, 80)
        export {
            stickerViewSize = Size(96, 160)
            resolution = Size(48, 80)
            backgroundPath = url
            backgroundSelected = true
            inputs.add(BitmapInput(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }, Matrix(), false))
        }
        assertArrayEquals(upload.readBytes(), File(DOWNLOAD_PATH, fid).readBytes())
        val video = File(shadowOf(activity).nextStartedActivity.getStringExtra("video_url")!!)
        // One frame per background frame, the background's sound
        assertEquals("48,80,10", probe(video, "v:0", "stream=width,height,nb_read_frames"))
        assertEquals("aac", probe(video, "a:0", "stream=codec_name"))
    }

    @Test
    fun twoStickerVideosATextAndADynamicStickerGoThroughTheFrameExtractor() = runBlocking {
        val first = clip("first.mp4", 64, 48)
        val second = clip("second.mp4", 48, 64)
        val server = StandIn.server
        val service = ServiceRegistry.getService(CommonService::class.java, AuroApiConfig::class.java)
        val dynamic = clip("dynamic.mp4", 32, 32)
        val fid = service.uploadFileApi(MultipartBody.Part.createFormData("file", "d.mp4", dynamic.readBytes().toRequestBody("video/mp4".toMediaType()))).data!!
        register(File(DOWNLOAD_PATH, fid).path, 32, 32)
        val text = TextStyle("Hi", Color.WHITE, 20f, true, false, true, Color.BLACK, false, 0, true, Color.GRAY, Layout.Alignment.ALIGN_CENTER, 0, 1f, 1f, 1f, 1f)
        export {
            backgroundBitmap = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
            inputs.add(StickerVideoInput(first.path, Matrix(), Size(64, 48), null, false, true))
            inputs.add(StickerVideoInput(second.path, Matrix().apply { setTranslate(20f, 80f) }, Size(48, 64), null, false, true))
            inputs.add(ConfigInput(text, Matrix().apply { setTranslate(5f, 5f) }, false))
            inputs.add(VideoInput(server.baseUrl() + "/files/" + fid, Matrix().apply { setTranslate(50f, 10f) }, false))
        }
        val video = File(shadowOf(activity).nextStartedActivity.getStringExtra("video_url")!!)
        assertEquals("90,160,10", probe(video, "v:0", "stream=width,height,nb_read_frames"))
        assertEquals("aac", probe(video, "a:0", "stream=codec_name"))
        val infos = activity.getExternalFilesDir("video_segment")!!.listFiles()!!.map { File(it, "info") }.filter { it.exists() }
        assertEquals(setOf(first.path, second.path), infos.map { JsonParser.parseString(it.readText()).asJsonObject["videoPath"].asString }.toSet())
    }

    @Test
    fun aStickerVideoCacheHoldsTheCutOutFramesAndTheTransparentVideo() = runBlocking {
        val sticker = clip("person.mp4", 64, 48)
        val cache = TransparentVideoCache(activity, sticker, null, 10)
        val folder = cache.prepare()
        TransparentVideoCache.executor.submit {}.get()
        val end = System.currentTimeMillis() + 30_000
        while (!cache.isCached() && System.currentTimeMillis() < end) Thread.sleep(50)
        assertTrue(cache.isCached())
        val frames = File(folder, "frames").listFiles()!!
        assertEquals(10, frames.size)
        val frame = ZstdInputStream(File(folder, "frames/0.zst").inputStream()).use { FrameCache.parseFrom(it) }
        assertEquals(listOf(64, 48, 64 * 48 * 4), listOf(frame.width, frame.height, frame.buffer.size()))
        // The segmentation left some pixels and cleared others
        val alphas = (3 until frame.buffer.size() step 4).map { frame.buffer.byteAt(it).toInt() and 255 }.toSet()
        assertTrue(0 in alphas && 255 in alphas)
        assertEquals("64,48,10", probe(File(folder, "transparent.mp4"), "v:0", "stream=width,height,nb_read_frames"))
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
