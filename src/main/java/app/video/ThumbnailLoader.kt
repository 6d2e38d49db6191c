/*
 * Prepares a frame source from a SegmentSource in one background coroutine. It resets the temp
 * folder, prepares the background, takes the output size from the first background or path source,
 * rejects MatrixEffect entries, extracts frames and then counts the cached frame files into
 * fileCount. After that it launches a FrameIndexProducer and a FrameRenderJob on the same scope,
 * and the render job draws onto a single bitmap and canvas. Failures are sent to callback on the
 * context's executor, while cancellation or a set closed flag ends the run without a report.
 */
package app.video

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import app.compat.ExecutorProvider
import app.util.JobUtils
import me.DispatcherHolder
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.CancellationException
import java.util.concurrent.LinkedBlockingDeque
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ThumbnailLoader(context: Context) : FrameSource(context) {
    var fileCount = 0
    var diskCache: VideoFrameWriter? = null
    /**
     * Throws if read before setSource has created diskCache, or if that run stopped early.
     */
    override val imageVideoDrawer get() = diskCache!!

    val scope = JobUtils.createScope()
    var listener: FrameCallback? = null
    /**
     * Bounded to five ids, and emptied on close.
     */
    val pendingIds = LinkedBlockingDeque<Int>(5)

    override fun setSource(source: SegmentSource) {
        scope.launch(DispatcherHolder.background) {
            // Cleared at the start so a loader that was closed can be given a new source.
            closed.set(false)
            clearTempFolder()
            val sourceList = source.sourceList.toMutableList()
            var layer: ForegroundLayer? = null
            try {
                withContext(DispatcherHolder.background) { prepareBackground(this@ThumbnailLoader, source) }
                // The match sets targetSize and is removed from the local copy only, so
                // FrameRenderJob never receives it.
                val bgSrc = sourceList.firstOrNull {
                    it is BackgroundLayer || it is VideoPathSource
                }
                if (bgSrc != null) {
                    targetSize = bgSrc.size()
                    sourceList.remove(bgSrc)
                }
            } catch (e: Exception) {
                if (e is CancellationException) return@launch
                ExecutorProvider.getExecutor(context).execute {
                    callback?.resumeWithException(e)
                }
                return@launch
            }
            // close() may run while preparation is suspended, so the flag is checked again before
            // more work starts.
            if (closed.get()) {
                return@launch
            }

            layer = sourceList.filterIsInstance<ForegroundLayer>().firstOrNull()
            if (layer != null) sourceList.remove(layer)

            // Each MatrixEffect is keyed by the hex MD5 of its file path, with duplicates dropped;
            // here only whether any key exists matters.
            val genKeys = sourceList.filterIsInstance<MatrixEffect>()
                .map {
                    MessageDigest.getInstance("MD5").digest(it.videoFile.path.toByteArray())
                        .joinToString { str -> "%02x".format(str) } to it
                }
                .distinctBy { it.first }

            if (genKeys.isNotEmpty()) {
                ExecutorProvider.getExecutor(context).execute {
                    callback?.resumeWithException(Exception("sticker videos need another frame source"))
                }
                return@launch
            }

            try {
                extractFrames(source)
            } catch (e: Exception) {
                if (e is CancellationException) return@launch
                ExecutorProvider.getExecutor(context).execute {
                    callback?.resumeWithException(e)
                }
                return@launch
            }

            if (closed.get()) {
                return@launch
            }
            diskCache = VideoFrameWriter(source.outFile, source.maxSegments)
            val videoCount = sourceList.count { it is VideoFileSource }
            // Counted on source.sourceList because the background VideoPathSource may already be
            // gone from the local copy.
            val pathCount = source.sourceList.count { it is VideoPathSource }
            val animCount = sourceList.count { it is AnimationSource }
            // The cached frame folder holding the most files decides the frame count.
            val frameDir = when {
                videoCount != 0 -> {
                    sourceList.filterIsInstance<VideoFileSource>()
                        .maxByOrNull { File(tempFolder, it.getCacheName()).listFiles()?.size ?: 0 }!!
                        .let { File(tempFolder, it.getCacheName()) }
                }

                pathCount != 0 -> {
                    source.sourceList.filterIsInstance<VideoPathSource>()
                        .maxByOrNull { it -> File(tempFolder, it.pathHash).listFiles()?.size ?: 0 }!!
                        .let { File(tempFolder, it.pathHash) }
                }

                else -> null
            }
            // An animation source forces 0. Otherwise a chosen folder with 120 top-level files
            // gives 120, and no folder gives 100.
            fileCount = when {
                animCount != 0 -> 0
                frameDir != null -> frameDir.walk().maxDepth(1).count { frameFile -> frameFile.isFile == true }
                else -> 100
            }

            // The producer starts before the bitmap exists and runs alongside the render job.
            scope.launch(DispatcherHolder.background) { FrameIndexProducer(this@ThumbnailLoader).produce() }

            // This throws if no background source set targetSize (or set it empty); the failure goes to the
            // callback as the ones above do.
            val newBitmap = try {
                Bitmap.createBitmap(targetSize!!.width, targetSize!!.height, Bitmap.Config.ARGB_8888)
            } catch (e: Exception) {
                ExecutorProvider.getExecutor(context).execute { callback?.resumeWithException(e) }
                return@launch
            }
            val newCanvas = Canvas(newBitmap)
            // Clears no paint flags and adds anti-aliasing and bitmap filtering to every draw on
            // this canvas.
            newCanvas.drawFilter =
                PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

            scope.launch(
                DispatcherHolder.background
            ) {
                // Receives the sources without the background and foreground entries, with the
                // foreground layer passed on its own.
                FrameRenderJob(
                    this@ThumbnailLoader,
                    sourceList,
                    layer,
                    newCanvas,
                    newBitmap
                ).run()
            }
        }
    }

    override fun close() {
        super.close()
        // Set before the scope is cancelled, so work that checks the flag stops even if it is not
        // at a suspension point.
        closed.set(true)
        JobUtils.cancelScope(scope)
        pendingIds.clear()
        diskCache?.close()
    }

}
