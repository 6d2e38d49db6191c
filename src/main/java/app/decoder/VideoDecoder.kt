package app.decoder

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.util.JobUtils
import app.video.FFmpegUtils
import java.io.Closeable
import java.io.File

/**
 * Decodes frameCount evenly spaced frames (fewer when the video has fewer) of file and hands each to onFrame in order, then calls onClose.
 * MediaCodec has no decoder on the JVM, so the frames come from the FFmpeg binary (FFmpegUtils).
 */
class VideoDecoder(private val context: Context, private val file: File, private val frameCount: Int) : Closeable {
    val scope = JobUtils.createScope()
    var onFrame: ((Bitmap) -> Unit)? = null
    var onError: ((Throwable) -> Unit)? = null
    var onClose: (() -> Unit)? = null
    private val frameFolder = File(context.cacheDir, "decoder/${file.nameWithoutExtension}-${System.nanoTime()}")

    fun decode() {
        try {
            frameFolder.mkdirs()
            FFmpegUtils.execute("-i \"${file.path}\" -f image2 \"${frameFolder.path}/%d.png\" -y")
            val decoded = frameFolder.list()?.size ?: 0
            for (i in 0 until minOf(frameCount, decoded)) {
                if (!JobUtils.isActive(scope)) break
                onFrame?.invoke(BitmapFactory.decodeFile(File(frameFolder, "${i * decoded / frameCount + 1}.png").path))
            }
            onClose?.invoke()
        } catch (e: Exception) {
            onError?.invoke(e)
        } finally {
            frameFolder.deleteRecursively()
        }
    }

    override fun close() {
        JobUtils.cancel(scope)
    }
}
