/*
 * Turns a segment source into rendered output through background coroutines. setSource runs
 * processSource on the IO dispatcher, which prepares the background and takes the target size from
 * a source layer. It also moves any ForegroundLayer aside and requires exactly one distinct
 * MatrixEffect video. After frame extraction it either replays a complete cache directory or wipes
 * it and starts the decode, composer and segment jobs. It then starts a render job that draws onto
 * one shared ARGB bitmap. Failures are reported to a FrameCallback listener through an executor,
 * and close cancels the jobs and releases the writer, decoder and queues.
 */
package app.video

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import app.compat.ExecutorProvider
import app.decoder.VideoDecoder
import app.media.MediaUtils
import app.image.StorageUtils
import app.util.JobUtils
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingDeque
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoFrameProcessor(context: Context) : FrameSource(context) {

    internal lateinit var source: SegmentSource
    val listener: ProgressListener? get() = callback
    var frameSink: VideoFrameWriter? = null
    override val imageVideoDrawer get() = frameSink!!
    var transparentWriter: FrameComposer? = null
    lateinit var videoSource: MatrixEffect
    var frameReader: VideoDecoder? = null
    private val scope: CoroutineScope = JobUtils.createScope()

    internal val bitmapQueue = LinkedBlockingDeque<BitmapWrapper>()
    /**
     * Bounded to five entries, so a put blocks once five wrappers are waiting.
     */
    val indexQueue = LinkedBlockingDeque<FrameCacheWrapper>(5)

    val cacheDir = File(StorageUtils.getVideoSegmentDirPath())
    /**
     * The same video path, duration and frame rate give the same 32-character key and so the same
     * cache directory; videoSource and source must already be set.
     */
    val cacheKey: String
        get() = md5Hex("${videoSource.videoFile.path}-${duration}-${source.frameRate}")

    val cacheDir2: File get() = File(cacheDir, cacheKey)
    val duration: Long
        get() = videoSource.range?.let { it.second - it.first } ?: MediaUtils.getVideoDuration(videoSource.videoFile)

    override fun setSource(e: SegmentSource) {
        scope.launch(Dispatchers.IO) {
            processSource(e)
        }
    }

    private suspend fun processSource(e: SegmentSource) {
        // Assigned first because cacheKey and the jobs started below read source.frameRate.
        source = e
        clearTempFolder()

        var filters = e.sourceList.toMutableList()
        try {
            withContext(Dispatchers.IO) { prepareBackground(this@VideoFrameProcessor, e) }
            // Only the first BackgroundLayer or VideoPathSource sets targetSize, and it is removed
            // so the render job does not get it in filters.
            filters.find { it is BackgroundLayer || it is VideoPathSource }?.let {
                targetSize = it.size()
                filters.remove(it)
            }
        } catch (ex: Exception) {
            ExecutorProvider.obtain(context)
                .execute(Runnable { (listener as? FrameCallback)?.resumeWithException(Exception("unable to prepare source")) })
            return
        }

        var audio = filters.find { it is ForegroundLayer }
        // The foreground layer leaves filters but is still passed to FrameRenderJob2 as its own
        // argument.
        audio?.let { audio2 ->
            filters.remove(audio2)
            cacheSource(audio2)
        }

        // Paths are keyed by MD5, so two effects on one file count once and pass, while effects on
        // two different files fail the check below.
        val effects = filters.filterIsInstance<MatrixEffect>()
            .map { md5Hex(it.videoFile.path) to it }
            .distinctBy { it.first }

        if (effects.size != 1) {
            ExecutorProvider.obtain(context)
                .execute(Runnable { (listener as? FrameCallback)?.resumeWithException(Exception("unable to find valid path")) })
            return
        }

        videoSource = effects[0].second

        try {
            extractFrames(e)
        } catch (ex: Exception) {
            ExecutorProvider.obtain(context)
                .execute(Runnable { (listener as? FrameCallback)?.resumeWithException(Exception("unable to load source")) })
            return
        }

        // the cached output can be reused only when all of its files exist
        val isProcessed = with(cacheDir2) {
            File(this, "transparent.webp").exists()
                    && File(this, "frames").exists()
                    && File(this, "transparent.mp4").exists()
        }

        when {
            // A complete cache is replayed by FrameCacheLoader instead of decoding again.
            isProcessed -> scope.launch(Dispatchers.IO) { FrameCacheLoader(this@VideoFrameProcessor)(this) }
            else -> {
                // Bottom-up order deletes files before their directories, so each directory is
                // empty when its own delete runs.
                cacheDir2.walkBottomUp().toList()
                    .forEach { it.delete() }
                getTempFolder().walkBottomUp().toList()
                    .forEach { it.delete() }

                scope.launch(
                    Dispatchers.IO
                ) { VideoDecodeLambda(this@VideoFrameProcessor)(this) }

                // The composer writes transparent.mp4, one of the files the isProcessed check
                // looks for on a later run.
                transparentWriter = FrameComposer(
                    context,
                    source.frameRate,
                    File(cacheDir2, "transparent.mp4")
                )

                scope.launch(Dispatchers.IO) { SegmentFramesJob(this@VideoFrameProcessor)(this) }
            }
        }

        this.frameSink = VideoFrameWriter(
            e.outputFile, e.frameRate
        )

        // Throws if no size was set by this point; the bitmap and canvas are shared with the
        // render job.
        val size = targetSize!!
        val bitmap = Bitmap
            .createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888)
        val surface = Canvas(bitmap)
        // Clears no flags and sets anti-aliasing and bitmap filtering for everything drawn on this
        // canvas.
        surface.drawFilter = PaintFlagsDrawFilter(
            0,
            Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
        )

        scope.launch(
            Dispatchers.IO
        ) {
            FrameRenderJob2(
                this@VideoFrameProcessor, filters, audio, surface, bitmap,
            )(this)
        }
    }

    /**
     * Each digest byte becomes two lowercase hex digits, giving 32 characters.
     */
    private fun md5Hex(input: String): String =
        MessageDigest.getInstance("MD5")
            .digest(input.toByteArray())
            .joinToString(separator = "") {
                "%02x".format(it)
            }

    override fun close() {
        // The jobs are cancelled before the writer and decoder close, and the queues are cleared
        // so nothing stale stays queued.
        super.close()
        JobUtils.cancelScope(scope)
        frameSink?.close()
        frameReader?.close()
        bitmapQueue.clear()
        indexQueue.clear()
    }

    companion object {

        private val sharedPool = Executors.newFixedThreadPool(5)
    }
}
