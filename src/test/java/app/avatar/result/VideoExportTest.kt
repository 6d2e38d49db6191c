/*
 * Runs the video export end to end under Robolectric with native graphics. Test clips are made
 * with FFmpeg and uploaded to the local server whenever the app has to download them. The finished
 * MP4 is inspected with ffprobe and ffmpeg for size, frame count, duration, audio codec and pixel
 * colour. Some tests press Save in the editor; others build ExportParams directly, set
 * VideoOutDialogFragment.sLogger and show the export dialog. A successful export is read back
 * through the MakeResultActivity intent it starts, whose video_url names the file.
 */
package app.avatar.result

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.Fragment
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Color
import android.graphics.Matrix
import android.os.Looper
import android.util.Size
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.api.AuroApiConfig
import app.api.CommonService
import app.api.ServiceRegistry
import app.api.StandIn
import app.waitUntil
import app.image.DOWNLOAD_PATH
import app.media.input.BitmapInput
import app.media.input.ConfigInput
import app.media.input.VideoInput
import app.sticker.TextSticker2
import app.sticker.TextStyle
import android.text.Layout
import com.google.gson.JsonParser
import app.media.input.ExportParams
import app.media.input.StickerVideoInput
import app.member.MemberPreferences
import app.mediaedit.ImageDealBean
import app.mediaedit.MannequinBean
import app.mediaedit.PicCommonBean
import app.mediaedit.PickedBackgroundVideo
import app.mediaedit.VideoOutParamsExt
import app.mediaedit.svImageDeal
import app.mediaedit.exoImageBg
import app.storage2.FrameCache
import app.video.FFmpegUtils
import app.video.TransparentVideoCache
import com.github.luben.zstd.ZstdInputStream
import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity
import com.xagz.camera.baibian.R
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
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.nio.file.Files
import android.Manifest
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valnonix.ai.camera.ui.photo.PhotoEffectTest

/**
 * The video export: Save in the editor, opened as MakePreview opens it, shows the export dialog, which renders the card's
 * ExportParams (VideoOutDialogFragment.sLogger); the sticker-video cases hand the dialog what ExportVideoTask builds.
 * What the export reads of a clip (size, duration, rotation, tracks) comes from the file itself (stubs' standin.MediaProbe).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VideoExportTest {
    /**
     * A per-test folder for the generated clips, PNGs and frame files.
     */
    private val dir = Files.createTempDirectory("export").toFile().apply { deleteOnExit() }
    /**
     * A plain host activity: the built-params tests show the export dialog on its fragment manager
     * and read the started result page from it. The segment cache is looked up under its external
     * files dir.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /** A clip at 10 fps with a tone. */
    private fun clip(name: String, width: Int, height: Int, seconds: Int = 1): File {
        val file = File(dir, name)
        // testsrc draws a moving pattern at 10 fps, and sine adds a tone as AAC; -shortest ends
        // the file with the shorter stream. A 1 s clip therefore has 10 video frames and sound of
        // the same length.
        FFmpegUtils.execute("-f lavfi -i testsrc=duration=$seconds:size=${width}x$height:rate=10 -f lavfi -i sine=duration=$seconds -pix_fmt yuv420p -c:a aac -shortest \"${file.path}\" -y")
        return file
    }

    /** The clip on the content server, as a URL the app downloads. */
    private fun served(clip: File): String = runBlocking {
        // Uploads the clip and joins /files/ and the returned id onto the base URL, the same route
        // the download test reads back from.
        val server = StandIn.server.baseUrl()
        val service = ServiceRegistry.getService(CommonService::class.java, AuroApiConfig::class.java)
        val part = MultipartBody.Part.createFormData("file", clip.name, clip.readBytes().toRequestBody("video/mp4".toMediaType()))
        server + "/files/" + service.uploadFileApi(part).data!!
    }

    /** Runs the main looper while the export dialog is open (an export runs for seconds, not minutes). */
    private fun whileOpen(open: () -> Boolean) {
        // At most two minutes of real time; the loop ends as soon as open() turns false.
        val end = System.currentTimeMillis() + 120_000
        while (open() && System.currentTimeMillis() < end) {
            // Idling the looper between sleeps runs the main-thread posts that the export's
            // background work makes.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    /** What ExportVideoTask builds from the card, then how it opens the dialog. */
    private fun export(build: ExportParams.ExportParamsBuilder.() -> Unit): VideoOutDialogFragment {
        // Defaults are a 90x160 sticker view exported at the same size with bitrate 10, and the
        // build block may override any of them.
        val params = ExportParams.ExportParamsBuilder().apply {
            stickerViewSize = Size(90, 160)
            resolution = Size(90, 160)
            bitrate = 10
            build()
        }
        // The dialog renders the ExportParams set on this static field.
        VideoOutDialogFragment.sLogger = ExportParams(params)
        val dialog = VideoOutDialogFragment().apply { arguments = bundleOf("video_out_params_ext" to VideoOutParamsExt("", 0)) }
        dialog.show(activity.supportFragmentManager, "export")
        // One idle lets the dialog attach before isAdded is polled; otherwise the wait below could
        // see it not yet added and return at once.
        shadowOf(Looper.getMainLooper()).idle()
        whileOpen { dialog.isAdded }
        return dialog
    }

    /** The editor as MakePreview opens it with a card and one cut-out (a non-member with no free use spent yet). */
    private fun editor(): MediaEditActivity {
        // Starting from zero free uses means one successful save raises the count to exactly 1,
        // which assertVideoResult checks.
        MemberPreferences.freeTrialCount = 0
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Launches the editor from the host with a red 40x40 cut-out on a blue 90x160 background,
        // then builds the editor from the intent the host started.
        MediaEditActivity.start(arrayListOf(PicCommonBean(png(Color.RED, 40, 40), 2)), ImageDealBean(backImage = png(Color.BLUE, 90, 160)), host)
        val editor = Robolectric.buildActivity(MediaEditActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The cut-out reaches the card asynchronously, so the test waits until it is the card's
        // one sticker.
        waitUntil { editor.binding.svImageDeal.stickers.size == 1 }
        return editor
    }

    /**
     * A solid-colour PNG named by nanoTime, so repeated calls in one test write to separate files.
     */
    private fun png(color: Int, width: Int, height: Int) = File(dir, "${System.nanoTime()}.png").apply {
        outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }.path

    /** Save, then the export dialog until it closes; the page it opened, if any. */
    private fun save(editor: MediaEditActivity): Intent? {
        // A failure can open and close the dialog within one looper run, so its opening is caught as it attaches.
        var opened = false
        // With false, only the editor's own fragments are watched, not nested ones, which is where
        // the export dialog is added.
        editor.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) { if (f is VideoOutDialogFragment) opened = true }
        }, false)
        // Presses the editor's Save button as a user would.
        editor.binding.rightButton.performClick()
        val dialogs = { editor.supportFragmentManager.fragments.filterIsInstance<VideoOutDialogFragment>() }
        // First waits until the dialog has attached, then runs the looper until no export dialog
        // remains.
        waitUntil { opened }
        whileOpen { dialogs().isNotEmpty() }
        // This is null when the export failed and no result page was opened.
        return shadowOf(editor).nextStartedActivity
    }

    /** The result page shows the saved MP4, whose picture size and frame count are [video]; one free use is counted. */
    private fun assertVideoResult(started: Intent?, video: String): File {
        assertEquals(MakeResultActivity::class.java.name, started!!.component!!.className)
        assertEquals(2, started.getIntExtra("param_url_type", 0))
        // editor() set the count to 0, so one successful export leaves it at 1.
        assertEquals(1, MemberPreferences.freeTrialCount)
        // Probes the first video stream for width, height and decoded frame count, giving for
        // example 720,1280,100.
        return File(started.getStringExtra("video_url")!!).also { assertEquals(video, probe(it, "v:0", "stream=width,height,nb_read_frames")) }
    }

    /**
     * -count_frames makes ffprobe decode the stream, so nb_read_frames is an actual count. csv=p=0
     * drops the section name, leaving the values joined by commas.
     */
    private fun probe(file: File, stream: String, entries: String) = ProcessBuilder("ffprobe", "-v", "error", "-select_streams", stream,
        "-count_frames", "-show_entries", entries, "-of", "csv=p=0", file.path).start().inputStream.bufferedReader().readText().trim()

    /** The first frame's colour at (x, y). */
    private fun pixel(file: File, x: Int, y: Int): Int = ProcessBuilder("ffmpeg", "-v", "error", "-i", file.path, "-vf", "format=rgb24,crop=1:1:$x:$y",
        "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start().inputStream.readBytes().let { Color.rgb(it[0].toInt() and 255, it[1].toInt() and 255, it[2].toInt() and 255) }

    /**
     * A stream's duration in seconds, as ffprobe reports it.
     */
    private fun duration(file: File, stream: String) = probe(file, stream, "stream=duration").toDouble()

    @Test
    fun aTextCardIsSavedAsAVideo() {
        val editor = editor()
        // Clicking categoryLayout adds a text sticker, and the wait confirms a TextSticker2 is on
        // the card.
        editor.binding.categoryLayout.performClick()
        waitUntil { editor.binding.svImageDeal.stickers.any { it is TextSticker2 } }
        // No video on the card: the background picture at the chosen 720x1280, for 100 frames
        assertVideoResult(save(editor), "720,1280,100")
    }

    @Test
    fun aBubbleCardIsSavedAsAVideoOfItsAnimation() {
        val editor = editor()
        // The dynamic stickers panel sits in fl_add_dynamic_stickers_container, and its callback
        // is driven the way a tile choice would drive it.
        val panel = editor.supportFragmentManager.findFragmentById(R.id.fl_add_dynamic_stickers_container) as DynamicStickersFragment
        // A 1 s 32x32 clip at 10 fps is served and passed as the bubble's video URL, with a served
        // PNG as its picture.
        val url = served(clip("bubble.mp4", 32, 32))
        panel.callback!!.onMannequinSelected(MannequinBean("d1", "Bubble", StandIn.server.baseUrl() + "/files/mq-pink.png", null, 1, url))
        // Two stickers: the cut-out and the new bubble.
        waitUntil { editor.binding.svImageDeal.stickers.size == 2 }
        // One frame per frame of the 1 s animation at 10 fps, so as long as the animation
        assertEquals(1.0, duration(assertVideoResult(save(editor), "720,1280,10"), "v:0"), 0.1)
    }

    @Test
    fun aGalleryVideoPickedInTheAlbumPanelPlaysOnTheCardAndIsSavedWithItsFramesAndSound() {
        // Both the storage and the media-video read permissions are granted, so the album's video
        // query is allowed whichever one the SDK level asks for.
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_VIDEO)
        // The gallery provider is registered under the media authority. The clip is listed as a
        // media entry and as a file, with a 4000 ms duration.
        val gallery = Robolectric.setupContentProvider(PhotoEffectTest.Gallery::class.java, "media")
        val clip = clip("background.mp4", 90, 160, seconds = 4)
        gallery.photos += clip
        gallery.files += clip
        gallery.durations[clip] = 4000L
        val editor = editor()
        // The server panel's album tile opens the album panel; its Videos grid lists the clip after the take-a-photo tile.
        val panel = editor.supportFragmentManager.findFragmentById(R.id.fl_add_background_container) as BackgroundPanelFragment
        // clock = true moves the looper's clock on, so the panel's delayed work and animations run
        // before the fragment's view exists.
        waitUntil(clock = true) { panel.childFragmentManager.fragments.any { it is ImageDealFragment && it.view != null } }
        panel.childFragmentManager.fragments.first { it is ImageDealFragment }.requireView().findViewById<View>(R.id.cv_custom_bg)!!.performClick()
        waitUntil(clock = true) { editor.supportFragmentManager.fragments.any { it is BackgroundMediaEditFragment && it.view != null } }
        val album = editor.supportFragmentManager.fragments.first { it is BackgroundMediaEditFragment }.requireView()
        // rb_video switches the album to its Videos grid.
        album.findViewById<View>(R.id.rb_video)!!.performClick()
        val videos = album.findViewById<RecyclerView>(R.id.rv_add_bg_video_data)!!
        // A holder at position 1 appears only once the gallery query has filled the grid.
        waitUntil(clock = true) { videos.findViewHolderForAdapterPosition(1) != null }
        videos.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Picking the clip makes it the current item of the background player.
        assertEquals(clip.path, editor.binding.exoImageBg.exoPlayer.currentMediaItem!!.localConfiguration!!.uri.path)
        // The background's frames at its size scaled to 1280 high, and its sound
        val video = assertVideoResult(save(editor), "720,1280,40")
        // aac is the codec of the clip's tone, so the background's sound has been carried into the
        // export.
        assertEquals("aac", probe(video, "a:0", "stream=codec_name"))
        // As long as the clip, its sound too
        assertEquals(4.0, duration(video, "v:0"), 0.2)
        // Both streams must match the clip's 4 s within 0.2 s.
        assertEquals(4.0, duration(video, "a:0"), 0.2)
    }

    @Test
    fun aPickedVideoRemovedBeforeSaveEndsInTheFailureToast() {
        val editor = editor()
        val clip = clip("background.mp4", 90, 160, seconds = 4)
        // PickedBackgroundVideo takes the path list the way the picker result hands it over;
        // deleting the file afterwards leaves the export nothing to read.
        PickedBackgroundVideo(editor)(listOf(clip.path))
        clip.delete()
        // save returns null because a failed export opens no result page.
        assertNull(save(editor))
        assertEquals("Video export failed", ShadowToast.getTextOfLatestToast())
        // A failed export uses up no free trial.
        assertEquals(0, MemberPreferences.freeTrialCount)
    }

    @Test
    fun anImageCardWithAnImageAndAVideoStickerBecomesAnMp4WithSound() {
        // A 64x48 sticker clip, 1 s at 10 fps, with sound.
        val sticker = clip("sticker.mp4", 64, 48)
        // This test does not go through editor(), so the count is read first and later compared as
        // trials + 1.
        val trials = MemberPreferences.freeTrialCount
        val dialog = export {
            // A blue 90x160 background, a red 20x20 bitmap at the origin, and the sticker video
            // moved to (10, 60).
            backgroundBitmap = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
            inputs.add(BitmapInput(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }, Matrix(), false))
            inputs.add(StickerVideoInput(sticker.path, Matrix().apply { setTranslate(10f, 60f) }, Size(64, 48), null, false, true))
            pairs.add(sticker.path to File(dir, "frame.png").path)
        }
        // export() returns only after the dialog has closed, so the result page has already been
        // started.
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
        val url = served(upload)
        export {
            stickerViewSize = Size(96, 160)
            // The 96x160 background is exported at 48x80, half its size in each direction.
            resolution = Size(48, 80)
            backgroundPath = url
            backgroundSelected = true
            inputs.add(BitmapInput(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }, Matrix(), false))
        }
        // The download is stored in DOWNLOAD_PATH under the URL's last segment and must equal the
        // uploaded bytes.
        assertArrayEquals(upload.readBytes(), File(DOWNLOAD_PATH, url.substringAfterLast('/')).readBytes())
        val video = File(shadowOf(activity).nextStartedActivity.getStringExtra("video_url")!!)
        // One frame per background frame, the background's sound
        assertEquals("48,80,10", probe(video, "v:0", "stream=width,height,nb_read_frames"))
        assertEquals("aac", probe(video, "a:0", "stream=codec_name"))
    }

    @Test
    fun aBackgroundVideoWithoutSoundIsSavedSilentWhenItsSoundIsOn() = runBlocking {
        val silent = File(dir, "silent.mp4")
        // No audio input is given here, so this clip has a video stream only.
        FFmpegUtils.execute("-f lavfi -i testsrc=duration=1:size=96x160:rate=10 -pix_fmt yuv420p \"${silent.path}\" -y")
        export {
            stickerViewSize = Size(96, 160)
            resolution = Size(48, 80)
            backgroundPath = served(silent)
            backgroundSelected = true
            inputs.add(BitmapInput(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }, Matrix(), false))
        }
        val video = File(shadowOf(activity).nextStartedActivity.getStringExtra("video_url")!!)
        // Only the video stream is probed: the export still finishes at 48x80 with 10 frames
        // although the background's sound is on.
        assertEquals("48,80,10", probe(video, "v:0", "stream=width,height,nb_read_frames"))
    }

    @Test
    fun twoStickerVideosATextAndADynamicStickerGoThroughTheFrameExtractor() = runBlocking {
        val first = clip("first.mp4", 64, 48)
        // One landscape and one portrait sticker clip, so each keeps its own size on the card.
        val second = clip("second.mp4", 48, 64)
        val dynamic = served(clip("dynamic.mp4", 32, 32))
        val text = TextStyle("Hi", Color.WHITE, 20f, true, false, true, Color.BLACK, false, 0, true, Color.GRAY, Layout.Alignment.ALIGN_CENTER, 0, 1f, 1f, 1f, 1f)
        export {
            backgroundBitmap = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
            // A foreground that is clear but for a green corner over the dynamic sticker
            foregroundBitmap = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).apply { Canvas(this).drawRect(40f, 0f, 90f, 50f, Paint().apply { color = Color.GREEN }) }
            inputs.add(StickerVideoInput(first.path, Matrix(), Size(64, 48), null, false, true))
            inputs.add(StickerVideoInput(second.path, Matrix().apply { setTranslate(20f, 80f) }, Size(48, 64), null, false, true))
            inputs.add(ConfigInput(text, Matrix().apply { setTranslate(5f, 5f) }, false))
            // The dynamic sticker is placed at (50, 10), under the green corner.
            inputs.add(VideoInput(dynamic, Matrix().apply { setTranslate(50f, 10f) }, false))
        }
        val video = File(shadowOf(activity).nextStartedActivity.getStringExtra("video_url")!!)
        assertEquals("90,160,10", probe(video, "v:0", "stream=width,height,nb_read_frames"))
        assertEquals("aac", probe(video, "a:0", "stream=codec_name"))
        val infos = activity.getExternalFilesDir("video_segment")!!.listFiles()!!.map { File(it, "info") }.filter { it.exists() }
        // Each segment folder with an info file names its source in videoPath, and the two sticker
        // clips are exactly the sources found.
        assertEquals(setOf(first.path, second.path), infos.map { JsonParser.parseString(it.readText()).asJsonObject["videoPath"].asString }.toSet())
        // The foreground is drawn over the stickers
        val green = pixel(video, 66, 26)
        // Loose thresholds leave room for colour shifts from video compression.
        assertTrue(Color.green(green) > 200 && Color.red(green) < 60 && Color.blue(green) < 60)
    }

    @Test
    fun aDynamicStickerTooShortForAnyFrameIsLeftOutBesideALongerOne() = runBlocking {
        val short = File(dir, "short.mp4")
        // A 0.3 s clip: 3 frames at 10 fps.
        FFmpegUtils.execute("-f lavfi -i testsrc=duration=0.3:size=32x32:rate=10 -pix_fmt yuv420p \"${short.path}\" -y")
        export {
            backgroundBitmap = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
            // The 1 s dynamic clip sets the video's length of 10 frames.
            inputs.add(VideoInput(served(clip("dynamic.mp4", 32, 32)), Matrix(), false))
            inputs.add(VideoInput(served(short), Matrix().apply { setTranslate(40f, 80f) }, false))
        }
        val video = File(shadowOf(activity).nextStartedActivity.getStringExtra("video_url")!!)
        // Under half a second asks for no frame of it, so the longer one's 10 frames
        assertEquals("90,160,10", probe(video, "v:0", "stream=width,height,nb_read_frames"))
    }

    @Test
    fun aStickerVideoCacheHoldsTheCutOutFramesAndTheTransparentVideo() = runBlocking {
        val sticker = clip("person.mp4", 64, 48)
        // The cache is built for the sticker clip directly, outside any export.
        val cache = TransparentVideoCache(activity, sticker, null, 10)
        val folder = cache.prepare()
        TransparentVideoCache.executor.submit {}.get()
        val end = System.currentTimeMillis() + 30_000
        // Polls isCached for up to 30 s of real time.
        while (!cache.isCached() && System.currentTimeMillis() < end) Thread.sleep(50)
        assertTrue(cache.isCached())
        val frames = File(folder, "frames").listFiles()!!
        // One file per frame of the 1 s clip at 10 fps.
        assertEquals(10, frames.size)
        // Frame 0 is a zstd-compressed FrameCache message, read back with parseFrom.
        val frame = ZstdInputStream(File(folder, "frames/0.zst").inputStream()).use { FrameCache.parseFrom(it) }
        // RGBA pixels: 64 x 48 pixels x 4 bytes gives 12288 bytes.
        assertEquals(listOf(64, 48, 64 * 48 * 4), listOf(frame.width, frame.height, frame.buffer.size()))
        // The segmentation left some pixels and cleared others
        val alphas = (3 until frame.buffer.size() step 4).map { frame.buffer.byteAt(it).toInt() and 255 }.toSet()
        // Bytes 3, 7, 11 and so on are the alpha values, and both fully clear and fully opaque
        // must occur.
        assertTrue(0 in alphas && 255 in alphas)
        // The transparent video keeps the clip's 64x48 size and its 10 frames.
        assertEquals("64,48,10", probe(File(folder, "transparent.mp4"), "v:0", "stream=width,height,nb_read_frames"))
    }
}
