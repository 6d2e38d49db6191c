/*
 * Composes video frames on a background coroutine from a segment source and hands each frame's
 * layer list to a bounded queue, alongside a drawing job launched on the same scope with a shared
 * canvas and bitmap. setSource prepares the background and target size, caches the foreground,
 * builds one transparent-video cache per distinct effect video, then stacks background, remaining
 * sources and foreground per frame index. Progress goes through the main executor: 90% of each
 * uncached video's share while caching, the leftover while composing. close cancels the scope,
 * releases caches and writer after the job ends, and closes queued frames.
 */
package app.video

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import com.github.luben.zstd.ZstdInputStream
import app.util.JobUtils
import me.DispatcherHolder
import app.compat.ExecutorProvider as MainExecutors
import app.storage2.FrameCache
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.CancellationException
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.LinkedBlockingDeque

@OptIn(ExperimentalStdlibApi::class)
class FrameExtractor(context: Context) : FrameSource(context) {
    private val scope = JobUtils.newScope()
    /**
     * A capacity of three makes put block, so composition never runs more than three frames ahead
     * of whoever takes them.
     */
    val queue = LinkedBlockingDeque<FrameListWrapper>(3)
    val results = mutableListOf<SegmentVideoResult>()
    var writer: VideoFrameWriter? = null
    /**
     * Throws if read before the coroutine in setSource has assigned writer.
     */
    override val imageVideoDrawer get() = writer!!
    private val tasks = mutableListOf<TransparentVideoCache>()
    /**
     * Fraction in 0..1 accumulated while caches are prepared; composing progress is added on top
     * of it.
     */
    private var progress = 0f

    override fun setSource(segmentSource: SegmentSource) {
        scope.launch(DispatcherHolder.background) {
            clearTempFolder()
            writer = VideoFrameWriter(segmentSource.outFile, segmentSource.maxSegments)
            val sources = segmentSource.sourceList.toMutableList()
            try {
                withContext(
                    DispatcherHolder.background
                ) { prepareBackground(this@FrameExtractor, segmentSource) }

                // Only the first background or video path source sets targetSize, and it is
                // removed so the per-frame loop does not load it again as a layer.
                sources.firstOrNull {
                    it is BackgroundLayer || it is VideoPathSource
                }?.let {
                    targetSize = it.size()
                    sources.remove(it)
                }
            } catch (e: Exception) {
                // On preparation failure the error is posted to the main executor and the job ends
                // before any drawing job starts.
                MainExecutors.of(context).execute(ErrorNotifier(this@FrameExtractor, Exception("unable to prepare source")))
                return@launch
            }
            // Removed from sources so it is not loaded per frame; it is instead added last in
            // every frame.
            val foreground = sources.firstOrNull {
                it is ForegroundLayer
            }?.also {
                sources.remove(it)
                cacheSource(it)
            }

            if (!JobUtils.isActive(scope)) return@launch
            // targetSize!! throws if it is still null here.
            val b = Bitmap.createBitmap(
                targetSize!!.width,
                targetSize!!.height,
                Bitmap.Config.ARGB_8888
            )
            val c = Canvas(b)
            c.drawFilter = PaintFlagsDrawFilter(
                0,
                Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
            )
            scope.launch(DispatcherHolder.background) { DrawFrameJob(this@FrameExtractor, c, b)(this) }
            try {
                extractFrames(segmentSource)
                // Transparent videos are keyed by the MD5 of their path
                sources.filterIsInstance<MatrixEffect>().map {
                    it.videoFile.path.toByteArray().let { b ->
                        MessageDigest.getInstance("MD5").digest(b).toHexString()
                    } to it
                }.distinctBy { it.first }.let {
                    var total = 0
                    it.forEach { entry ->
                        val cache = TransparentVideoCache(
                            context,
                            entry.second.videoFile,
                            entry.second.range,
                            segmentSource.maxSegments
                        )
                        // The sum of all caches' frame counts is the denominator for each cache's
                        // progress share.
                        total += cache.frameCount
                        tasks += cache
                    }
                    it to total
                }.let {
                    val folders = mutableListOf<Pair<String, File>>()
                    it.first.forEachIndexed { index, entry ->
                        val cache = tasks[index]
                        // With uncached videos of 100 and 300 frames the shares are 0.25 and 0.75;
                        // an already cached video gets 0 and adds no progress.
                        val portion = if (cache.isCached().not()) cache.getFrameCount().toFloat() / it.second else 0f
                        // For share 0.75 half done with progress at 0.225, this reports 0.75 × 0.5
                        // × 0.9 + 0.225 = 0.5625.
                        cache.progressCallback = { completed, count ->
                            val p = completed.toFloat() / count.toFloat()
                            MainExecutors.of(context).execute(
                                CacheProgressNotifier(
                                    this@FrameExtractor,
                                    portion * p * 0.9f + progress
                                )
                            )
                        }
                        if (!JobUtils.isActive(this)) return@launch
                        val key = entry.first
                        val folder = cache.prepare()
                        if (!JobUtils.isActive(this)) return@launch
                        results += SegmentVideoResult(
                            cache.key,
                            cache.videoFile.path,
                            cache.baseFolder
                        )
                        // After both example caches finish, progress reaches 0.9, leaving 0.1 for
                        // composing.
                        progress += portion * 0.9f
                        MainExecutors.of(context).execute(ProgressNotifier(this@FrameExtractor, progress))
                        folders += key to folder
                    }
                    folders
                }.map {
                    // Frame files sit directly in the "frames" subfolder and are ordered by
                    // number, so "10" follows "9".
                    it.first to File(it.second, "frames").walkTopDown().maxDepth(1)
                        .filter { file -> file.isFile }
                        .sortedWith(FileNumberComparator())
                        .toList()
                }.toMap().also { frameFiles ->
                    val frameCount = frameFiles.values.maxByOrNull { it.size }?.size ?: 0
                    // Share of the progress left for composing the frames
                    val remaining = 1 - progress
                    // The loop runs as long as the longest effect video; with no effects
                    // frameCount is 0 and only the end marker is queued.
                    for (i in 0 until frameCount) {
                        val frames = mutableListOf<FrameDrawable>()
                        // The background frame goes first so it is drawn beneath every other
                        // layer.
                        frames += BitmapLayer(getBackgroundFrame(i), null)
                        for (item in sources) {
                            val layer = if (item is MatrixEffect) {
                                val key = item.videoFile.path.toByteArray().let { b ->
                                    MessageDigest.getInstance("MD5").digest(b).toHexString()
                                }
                                val files = frameFiles[key]!!
                                // An effect that has run out of frames contributes an empty
                                // MatrixFrame instead of failing.
                                if (i > files.size - 1) {
                                    MatrixFrame(null, null, null, null)
                                } else {
                                    val fis = files[i].inputStream()
                                    val zis = ZstdInputStream(fis)
                                    // Each frame file is zstd-compressed FrameCache data; both
                                    // streams are closed after parsing.
                                    val data = fis.use {
                                        zis.use { FrameCache.parseFrom(zis) }
                                    }
                                    MatrixFrame(data, item.matrix, item.size(), item.stickerSize)
                                }
                            } else {
                                loadFrame(i, item)
                            }
                            frames += layer
                        }
                        // The foreground is drawn once, over every layer.
                        foreground?.let {
                            frames += BitmapLayer(it.bitmap(), null)
                        }
                        if (!JobUtils.isActive(this)) return@launch
                        // Blocks while the queue is full.
                        queue.put(FrameListWrapper(frames, false))
                        if (i % 10 == 0) {
                            // At frame 50 of 100 with remaining 0.1 and progress 0.9, this reports
                            // 0.95.
                            val p = i.toFloat() / frameCount * remaining + progress
                            MainExecutors.of(context).execute(ProgressNotifier(this@FrameExtractor, p))
                        }
                    }
                    // A wrapper with no frames and the flag set marks the end of the stream.
                    queue.put(FrameListWrapper(null, true))
                }
            } catch (e: Exception) {
                // Cancellation ends the job silently; any other error is reported.
                if (e is CancellationException) return@launch
                MainExecutors.of(context).execute(ErrorNotifier(this@FrameExtractor, e))
            }
        }
    }

    override fun close() {
        super.close()
        // Cancelled first; the caches and writer are closed once the running job has stopped.
        JobUtils.cancel(scope)
        // Runs once the scope's job has completed, so caches are not closed while still being
        // read.
        scope.coroutineContext.job.invokeOnCompletion {
            tasks.forEach {
                it.close()
            }
            writer?.close()
            tasks.clear()
        }
        // Only frames still waiting in the queue are closed here.
        queue.forEach { item -> item.frameList?.forEach { it.close() } }
        queue.clear()
    }

    private class FileNumberComparator : Comparator<File> {
        override fun compare(o1: File, o2: File): Int {
            // Compares the part of each name before the first dot as an Int; a non-numeric name
            // throws NumberFormatException.
            return (o1.name.split(".")[0].toInt()).compareTo(o2.name.split(".")[0].toInt())
        }
    }
}
