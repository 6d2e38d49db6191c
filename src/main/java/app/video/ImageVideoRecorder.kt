package app.video

import android.graphics.Bitmap
import java.io.Closeable
import java.io.File

/**
 * Records bitmaps as an H.264 MP4 of width x height at fps. MediaCodec's input surface and a real
 * MediaMuxer do not exist on the JVM, so the encoder is the FFmpeg binary (FFmpegUtils): each drawn frame
 * is kept as a numbered PNG next to outFile, drainEncoder(true) ends the stream and encodes them, and
 * close() drops the frames.
 */
class ImageVideoRecorder(val width: Int, val height: Int, val fps: Int, val outFile: File) : Closeable {
    private val frameFolder = File(outFile.path + ".frames").apply { mkdirs() }
    private var frameCount = 0

    fun drawFrame(bitmap: Bitmap) {
        File(frameFolder, "${++frameCount}.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    fun drainEncoder(endOfStream: Boolean) {
        if (!endOfStream) return
        // yuv420p needs even sides
        FFmpegUtils.execute("-framerate $fps -i \"${frameFolder.path}/%d.png\" -vf scale=${width / 2 * 2}:${height / 2 * 2} -pix_fmt yuv420p \"${outFile.path}\" -y")
    }

    override fun close() {
        frameFolder.deleteRecursively()
    }
}
