/*
 * Produces a video whose longer side equals maxSize: the size is read from outputFile and the
 * result is written to inputFile, by plain copy when the size already matches and otherwise by an
 * FFmpeg scale.
 */
package app.video

import android.util.Size
import app.media.MediaUtils
import java.io.File
import kotlin.math.max
import kotlin.math.roundToInt

class VideoScaleCoroutine(
    private val inputFile: File,
    private val outputFile: File,
    private val maxSize: Int,
) {
    suspend fun run(): Any? {
        // Creates inputFile's parent directory, since both branches write there.
        inputFile.parent?.let {
            val file = File(it)
            if (!file.exists()) {
                file.mkdirs()
            }
        }
        val originSize = MediaUtils.getVideoSize(outputFile)
        val originWidth = originSize.width
        val originHeight = originSize.height
        return if (max(originWidth, originHeight) == maxSize) {
            outputFile.copyTo(inputFile, overwrite = true)
        } else {
            // For 1920x1080 and maxSize 500 the height is 1080 * 500 / 1920 = 281.25, rounded to
            // 281 and made even as 280, giving 500x280.
            val newScanSize = Size(originWidth, originHeight)
            val newSize = newScanSize.run {
                if (width >= height) {
                    Size(maxSize, (1f * height * maxSize / width).roundToInt())
                } else {
                    Size((1f * width * maxSize / height).roundToInt(), maxSize)
                }
            }.run {
                // Encoders need even dimensions
                Size(width / 2 * 2, height / 2 * 2)
            }
            val ffmpegCommand =
                "-i \"${outputFile.path}\" -vf scale=${newSize.width}:${newSize.height} \"${inputFile.path}\" -y"
            FFmpegUtils.execute(ffmpegCommand)
        }
    }
}
