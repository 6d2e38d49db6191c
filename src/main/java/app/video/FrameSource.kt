/*
 * Base class for frame providers that turn a segment's sources into drawable layers, one set per
 * output frame. extractFrames runs one FFmpeg job per distinct video file, writing numbered PNGs
 * into temp/<md5Key>, while loadFrame polls those folders and maps a frame index onto them by
 * modulo. Image sources go into a companion cache shared by all instances. close recycles the
 * cached bitmaps, empties the temp folder and cancels running FFmpeg sessions, both the
 * background's and those in sessions. Background frames come from bgSource, which
 * prepareBackground must assign before use.
 */
package app.video

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.util.Size
import androidx.core.graphics.drawable.toBitmap
import app.image.StorageUtils
import app.media.MediaUtils
import com.arthenica.ffmpegkit.FFmpegKitConfig
import com.arthenica.ffmpegkit.FFmpegSession
import com.arthenica.ffmpegkit.SessionState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToInt

abstract class FrameSource(val context: Context) : FrameProvider {

    val simpleName = this::class.java.simpleName

    /**
     * Holds the sessions started by extractFrames; close cancels any of them still running.
     */
    val sessions = mutableListOf<FFmpegSession>()

    val closed = AtomicBoolean(false)

    @JvmField
    var callback: FrameCallback? = null

    override fun setCallback(callback: FrameCallback?) {
        this.callback = callback
    }

    var targetSize: Size? = null

    val tempFolder: File get() = getTempFolder()

    /** Where the composed frames go: the subclass's VideoFrameWriter. */
    abstract val imageVideoDrawer: VideoFrameWriter

    /**
     * Chooses a layer by the source's runtime type, checked in this order. An ImageBitmapSource is
     * cached first so close can recycle its bitmaps. Any other source draws its bitmap() with no
     * matrix.
     */
    suspend fun loadFrame(index: Int, source: CacheEntry): FrameDrawable {
        if (source is ImageBitmapSource) {
            cacheSource(source)
            return BitmapLayer(source.copiedBitmap, source.matrix)
        }

        if (source is OverlayConfigSource) {
            return TextOverlayRenderer(source.config, source.matrix)
        }

        if (source is VideoFileSource) {
            val tempFolderPerImage = File(getTempFolder(), source.md5Key)
            // Wait until the extraction has written at least one frame
            while ((tempFolderPerImage.listFiles()?.size ?: Int.MAX_VALUE) == 0) {
                delay(10)
            }
            // A null listing, such as for a folder that no longer exists, becomes Int.MAX_VALUE;
            // this also ends the wait above and gives an empty layer.
            val fileCount = tempFolderPerImage.listFiles()?.size ?: Int.MAX_VALUE
            if (fileCount == Int.MAX_VALUE) {
                return BitmapLayer(null, null)
            }

            // FFmpeg's %d pattern numbers frames from 1, so the index wraps: index 7 with 5 files
            // reads 3.png.
            val frameIndex = (index % fileCount) + 1
            val framePath = File(tempFolderPerImage, "$frameIndex.png").path
            val file = File(framePath)
            while (!file.exists()) {
                delay(10)
            }

            val bitmap = BitmapFactory.decodeFile(file.path)
            return BitmapLayer(bitmap, source.matrix)
        }

        if (source is AnimationSource) {
            // Loops the animation by taking the index modulo its frame count.
            val bitmap = source.frame(index % source.frameCount)
            return BitmapLayer(bitmap, source.matrix)
        }
        val bitmap = source.bitmap()
        return BitmapLayer(bitmap, null)
    }

    companion object {
        /**
         * Insertion-ordered and shared across instances; entries leave it only when close clears
         * it.
         */
        val cache = LinkedHashMap<Long, ImageBitmapSource>()

        /**
         * Keeps the first source stored under each cacheKey; a later source with the same key is
         * not stored, so close never recycles its bitmaps.
         */
        fun cacheSource(source: CacheEntry) {
            if (source is ImageBitmapSource) {
                val cacheKey = source.cacheKey()
                if (!cache.containsKey(cacheKey)) {
                    cache[cacheKey] = source
                }
            }
        }

        fun getTempFolder(): File {
            return File(StorageUtils.getVideoSegmentDirPath(), "temp")
        }

        /**
         * walkBottomUp deletes children before their folder, so the temp folder itself goes too
         * once it is empty.
         */
        fun clearTempFolder() {
            val folder = getTempFolder()
            folder
                .walkBottomUp()
                .forEach { it.delete() }
        }
    }

    override fun close() {
        // Recycles both bitmaps of every cached source, so layers that loadFrame built from them
        // must not be drawn after close.
        cache.values.forEach {
            it.imageBitmap.recycle()
            it.copiedBitmap.recycle()
        }
        cache.clear()

        clearTempFolder()

        // bgSource is lateinit, so it is touched only once prepareBackground has set it. Nulling
        // animationSource makes later background loads count files on disk instead of asking the
        // animation.
        if (::bgSource.isInitialized) {
            val source = bgSource
            val session = source.session
            if (session != null && session.state == SessionState.RUNNING) {
                FFmpegKitConfig.nativeFFmpegCancel(session.sessionId)
            }
            source.animationSource = null
        }

        synchronized(sessions) {
            for (session in sessions) {
                if (session.state == SessionState.RUNNING) {
                    FFmpegKitConfig.nativeFFmpegCancel(session.sessionId)
                }
            }
        }
    }

    lateinit var bgSource: BackgroundSource

    /**
     * Takes the first animation, background image and video path source from the segment's list.
     */
    class BackgroundSource(val source: SegmentSource, val tempFolder: File) {
        var animationSource: AnimationSource?
        val imageSource: BackgroundImageSource?
        val audioSource: VideoPathSource?

        var session: FFmpegSession? = null

        init {
            animationSource = source
                .sourceList
                .filterIsInstance<AnimationSource>()
                .firstOrNull()

            imageSource = source
                .sourceList
                .filterIsInstance<BackgroundImageSource>()
                .firstOrNull()

            audioSource = source.sourceList
                .filterIsInstance<VideoPathSource>()
                .firstOrNull()
        }

        /**
         * A background image wins outright; with no video path the frame is white. Otherwise
         * frames are read as n.jpg from tempFolder/pathHash. The count comes from the animation if
         * set, else from the files directly in that folder. With no frames at all it returns null.
         */
        suspend fun loadFrame(index: Int): Bitmap? {
            if (imageSource != null) {
                return imageSource.copiedBitmap
            }

            if (audioSource == null) {
                // Plain white fallback frame
                val b = ColorDrawable(Color.WHITE).toBitmap(720, 1280)
                val m = Matrix()
                SystemClock.uptimeMillis()
                return b.copy(Bitmap.Config.ARGB_8888, true)
            }

            val subFolder = audioSource.pathHash
            val tempFolder = File(tempFolder, subFolder)

            val frameCount =
                if (animationSource == null) {
                    tempFolder
                        .walkTopDown()
                        .maxDepth(1)
                        .filter { it.isFile }
                        .count()
                } else {
                    animationSource!!.frameCount
                }

            if (frameCount == 0) {
                return null
            }

            // Wraps like loadFrame: index 10 with 4 frames reads 3.jpg.
            var frameIndex = (index % frameCount) + 1
            if (frameIndex <= frameCount) {
                // frame %d starts at 1
            } else {
                frameIndex = frameCount
            }

            val file = File(tempFolder, "$frameIndex.jpg")
            // Polls until the frame file is on disk.
            while (!file.exists()) {
                delay(10)
            }
            val bitmap = BitmapFactory.decodeFile(file.path)
            return bitmap
        }
    }

    /**
     * Until prepareBackground has run, each call returns a new mutable white 720x1280 bitmap.
     */
    suspend fun getBackgroundFrame(index: Int): Bitmap? {
        if (::bgSource.isInitialized) {
            return bgSource.loadFrame(index)
        }

        // Plain white fallback frame
        val b = ColorDrawable(Color.WHITE).toBitmap(720, 1280)
        val m = Matrix()
        SystemClock.uptimeMillis()
        return b.copy(Bitmap.Config.ARGB_8888, true)
    }

    /**
     * Runs the jobs concurrently on the IO dispatcher and returns only after every one has been
     * awaited. Files are deduplicated by path, so a repeated clip is extracted once.
     */
    suspend fun extractFrames(source: SegmentSource) {
        withContext(Dispatchers.IO) {
            val videoFiles =
                source
                    .sourceList
                    .filterIsInstance<VideoFileSource>()
            val uniqueVideoFiles =
                videoFiles
                    .distinctBy {
                        it.file.path
                    }
            val jobs =
                uniqueVideoFiles.map { video ->
                    val md5Key = video.md5Key
                    val outFrameFolder = File(getTempFolder(), md5Key)

                    val videoFile = video.file
                    val durationMillis = MediaUtils.getVideoDuration(videoFile)
                    val durationSeconds = durationMillis / 1000f
                    // The frame budget is whole seconds times maxSegments: a 2600 ms clip with
                    // maxSegments 4 asks for 3 × 4 = 12 frames.
                    val numFrames = durationSeconds.roundToInt() * source.maxSegments

                    async {
                        if (!outFrameFolder.exists()) {
                            outFrameFolder.mkdirs()
                        }
                        // For .webm files, -c:v libvpx-vp9 is placed before -i, which sets the
                        // decoder. -y overwrites frames left from an earlier run in the same
                        // folder.
                        val session =
                            FFmpegUtils.execute(
                                "${
                                    if (
                                        videoFile.name.endsWith(".webm")
                                    ) {
                                        "-c:v libvpx-vp9 -i \""
                                    } else {
                                        "-i \""
                                    }
                                }${videoFile.path}\" -vframes $numFrames -f image2 \"${outFrameFolder.path}/%d.png\" -y",
                            )
                        // Locked on the list because the async jobs add to it concurrently and
                        // close iterates it.
                        synchronized(sessions) {
                            sessions.add(session)
                        }
                        // A run that wrote no frames (a clip under half a second asks for none)
                        // leaves no folder, so loadFrame draws an empty layer instead of waiting.
                        outFrameFolder.delete()
                    }
                }
            for (job in jobs) {
                job.await()
            }
        }
    }
}
