/*
 * Builds an on-disk cache of a video with its background removed, stored in a directory named by
 * an MD5 of the path, duration and frame rate. prepare first copies the clip and decodes it into a
 * queue on one coroutine. Another coroutine takes the frames in order, segments each one, renders
 * it into a transparent MP4 through a FrameComposer and saves it as a FrameCache file on a shared
 * thread pool. The end marker queued when the decoder closes stops that loop, which then finishes
 * the MP4, queues its WebP conversion and resumes the caller with the cache directory. close tears
 * down the decoder, coroutines and composer.
 */
package app.video

import android.content.Context
import android.graphics.Bitmap
import com.google.protobuf.ByteString
import com.huawei.hms.mlsdk.common.MLFrame
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation
import app.decoder.VideoDecoder
import app.util.JobUtils
import app.media.MediaUtils
import app.storage2.FrameCache
import app.image.StorageUtils
import java.io.Closeable
import java.io.File
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import vision.segmentation

class TransparentVideoCache(
    private val context: Context,
    val videoFile: File,
    private val range: Pair<Long, Long>?,
    private val frameRate: Int,
) : Closeable {
    companion object {
        /**
         * Shared by every instance and never shut down here, so frame saves and WebP conversions
         * from all caches queue on these five threads and can outlive the cache that submitted
         * them.
         */
        val executor: ExecutorService = Executors.newFixedThreadPool(5)
    }

    /**
     * The digested string is, for example, "/v/a.mp4-3000-30" for a 3000 ms clip at 30 fps, so a
     * change of path, duration or frame rate leads to a different cache directory.
     */
    private val hash = MessageDigest.getInstance("MD5").digest(
        buildString {
            append(videoFile.path)
            append("-")
            append(getDurationMs())
            append("-")
            append(frameRate)
        }.toByteArray()
    ).joinToString("") { "%02x".format(it) }

    private val cacheRoot = File(StorageUtils.getVideoSegmentDirPath())

    val key get() = hash
    private val videoCacheDir = File(cacheRoot, hash)
    private val framesDir = File(videoCacheDir, "frames")
    private val transparentWebp = File(videoCacheDir, "transparent.webp")
    private var transparentMp4 = File(videoCacheDir, "transparent.mp4")

    val baseFolder get() = videoCacheDir

    @get:JvmName("frameCountValue")
    val frameCount get() = getFrameCount()

    private lateinit var decoder: VideoDecoder
    /**
     * Hand-off between the decoder callback and the consumer coroutine, holding decoded bitmaps in
     * decode order followed by one end marker.
     */
    private val frameQueue: LinkedBlockingDeque<BitmapWrapper> = LinkedBlockingDeque()
    private val scope = JobUtils.createScope()

    /**
     * A partly built cache (any of the three outputs missing) is removed with its directory, files
     * before folders, so prepare starts from nothing.
     */
    init {
        // 初始化缓存
        if (!isCached()) videoCacheDir.walkBottomUp().forEach { it.delete() }
    }

    /**
     * The range length in milliseconds when a range is given, otherwise the whole video's
     * duration.
     */
    fun getDurationMs(): Long {
        return range?.run { second - first } ?: MediaUtils.getVideoDuration(videoFile)
    }

    /**
     * For example a (1000, 4000) range at 30 fps gives 3000 * 30 / 1000 = 90 frames; the decoder
     * is asked for this many and progress reports against it.
     */
    fun getFrameCount(): Int {
        return (getDurationMs() * frameRate / 1000f).roundToInt()
    }

    /**
     * A cache counts as complete only when the frames directory, the MP4 and the WebP all exist;
     * anything less is wiped by init.
     */
    fun isCached(): Boolean {
        return transparentWebp.exists() && framesDir.exists() && transparentMp4.exists()
    }

    /**
     * Invoked with (frame index, total frame count) from the consumer coroutine on an IO thread.
     */
    var progressCallback: ((Int, Int) -> Unit)? = null

    /**
     * 异步准备缓存
     */
    suspend fun prepare() = suspendCancellableCoroutine<File> { continuation ->
        if (isCached() && continuation.isActive) {
            // Already cached, so the directory is returned without decoding.
            continuation.resume(videoCacheDir)
        } else {
            // Producer: copies the source, then starts a decoder whose callbacks feed frameQueue.
            scope.launch(Dispatchers.IO) {
                try {
                // copy 一份新的
                val copyFile = File(videoCacheDir, videoFile.name)
                // The copy is made with the range passed in and is what gets decoded instead of
                // the original; onClose deletes it again.
                withContext(Dispatchers.IO) {
                    FileCopyJob(
                        range,
                        videoFile,
                        copyFile,
                    )(this)
                }
                decoder = VideoDecoder(
                    context,
                    copyFile,
                    getFrameCount(),
                )
                // Counts frames as they arrive so each carries its decode position, which later
                // names its cache file.
                val frameIndex = AtomicInteger(0)
                decoder.onFrame = {
                    frameQueue.put(
                        BitmapWrapper(
                            it,
                            frameIndex.get(),
                            false,
                        )
                    )
                    frameIndex.addAndGet(1)
                }
                // Decoder failures reach the caller only while the continuation is still waiting,
                // since it can be resumed just once.
                decoder.onError = {
                    if (continuation.isActive) {
                        continuation.resumeWithException(it)
                    }
                }
                // Closing the decoder queues the end marker that lets the consumer leave its loop,
                // then removes the temporary copy.
                decoder.onClose = {
                    frameQueue.put(
                        BitmapWrapper(
                            null,
                            -1,
                            true,
                        )
                    )
                    if (copyFile.exists()) {
                        copyFile.delete()
                    }
                }
                decoder.scope.launch(Dispatchers.IO) { decoder.decode() }
                } catch (e: Exception) {
                    if (continuation.isActive) {
                        continuation.resumeWithException(e)
                    }
                }
            }
            // Created before the consumer starts so frames can be rendered into it; close checks
            // initialization because prepare may never have run.
            transparentVideoDrawer = FrameComposer(
                context,
                frameRate,
                transparentMp4
            )
            scope.launch(Dispatchers.IO) {
                try {
                    while (true) {
                        // Waits with a suspending delay instead of blocking in takeFirst, so the
                        // coroutine stays cancellable while idle; with a single consumer,
                        // takeFirst after this check never blocks.
                        if (frameQueue.isEmpty()) {
                            delay(50)
                            continue
                        } else {
                            val wrapper = frameQueue.takeFirst()
                            if (wrapper.end) {
                                break
                            }
                            // A null bitmap without the end flag also stops the loop.
                            val bitmap = wrapper.bitmap ?: break
                            if (!isActive) {
                                return@launch
                            }
                            // 使用 MLKit 抠图
                            val segmented: Bitmap? = try {
                                val mlFrame: MLFrame = MLFrame.fromBitmap(bitmap)
                                val mlImageSegmentation: MLImageSegmentation =
                                    segmentation.analyseFrame(mlFrame).get(0)
                                mlImageSegmentation.foreground
                            } catch (e: Exception) {
                                // If segmentation throws, a new ARGB_8888 bitmap of the same size
                                // is stored, keeping the frame in the sequence but fully
                                // transparent.
                                Bitmap.createBitmap(
                                    bitmap.width,
                                    bitmap.height,
                                    Bitmap.Config.ARGB_8888,
                                )
                            }
                            // A null foreground falls back to an opaque copy of the decoded frame.
                            val foreground: Bitmap = segmented ?: bitmap.copy(Bitmap.Config.ARGB_8888, false)
                            if (!isActive) {
                                return@launch
                            }
                            val index = wrapper.index
                            // Holds rowBytes * height bytes, e.g. 2880 * 1280 for a 720x1280
                            // ARGB_8888 frame; copyPixelsToBuffer advances the position, so it
                            // must be rewound before ByteString.copyFrom reads it.
                            val stickerBuffer = ByteBuffer.allocateDirect(
                                foreground.rowBytes * foreground.height
                            )
                            foreground.copyPixelsToBuffer(stickerBuffer)
                            stickerBuffer.rewind()
                            // Named by frame index with position -1; the ByteString holds its own
                            // copy of the pixels, which is why both bitmaps can be recycled below
                            // while the save task is still pending.
                            val frameCache = FrameCache.newBuilder()
                                .setName(index)
                                .setWidth(foreground.width)
                                .setHeight(foreground.height)
                                .setPositionUs(-1L)
                                .setBuffer(ByteString.copyFrom(stickerBuffer))
                                .run { build() }
                            // 绘制到视频
                            transparentVideoDrawer.renderFrame(frameCache)
                            // 保存文件
                            val file = File(framesDir, "$index.zst")
                            // Saving runs on the shared pool rather than this coroutine, so writes
                            // may still be in progress after prepare resumes.
                            executor.execute(
                                FrameSaveTask(
                                    frameCache,
                                    file,
                                )
                            )
                            // With 90 frames this reports at indexes 0, 10, ..., 80 and at 89.
                            if (index % 10 == 0 || index == getFrameCount() - 1) {
                                progressCallback?.invoke(index, getFrameCount())
                            }
                            bitmap.recycle()
                            foreground.recycle()
                        }
                    }
                    // A cancelled run skips finishing the MP4 and queuing the WebP conversion.
                    if (!isActive) return@launch
                    // Draining with end of stream flushes the remaining encoded output before the
                    // recorder is closed.
                    val recorder = transparentVideoDrawer.imageVideoRecorder
                    recorder.drainEncoder(endOfStream = true)
                    recorder.close()
                    // 压缩透明视频
                    executor.execute(
                        Mp4ToWebpTask(
                            transparentMp4,
                            transparentWebp,
                        )
                    )
                } catch (e: Exception) {
                    // Any failure while decoding frames, segmenting or encoding goes to the caller
                    // if this coroutine is still active.
                    if (isActive) {
                        continuation.resumeWithException(e)
                    }
                    return@launch
                }
                // Resumes once the WebP conversion is queued, without waiting for it or the frame
                // saves to finish.
                if (isActive) {
                    continuation.resume(videoCacheDir)
                }
            }
        }
    }

    private lateinit var transparentVideoDrawer: FrameComposer

    /**
     * Stops the decoder first, then cancels both coroutines, then releases the composer; clearing
     * the queue last drops any bitmaps not yet consumed.
     */
    override fun close() {
        if (::decoder.isInitialized) {
            decoder.close()
        }
        if (scope.isActive) {
            scope.cancel()
        }
        if (::transparentVideoDrawer.isInitialized) {
            transparentVideoDrawer.close()
        }
        frameQueue.clear()
    }
}
