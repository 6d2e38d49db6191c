/*
 * Describes a video file by a transform matrix, sticker size and optional time range; its size is
 * read from the video file and it supplies no bitmap.
 */
package app.video

import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.Size
import app.media.MediaUtils
import java.io.File

class MatrixEffect(
    videoPath: String,
    val matrix: Matrix,
    val stickerSize: Size,
    var range: Pair<Long, Long>?,
) : FrameSource2() {
    val videoFile = File(videoPath)

    override fun size(): Size {
        return MediaUtils.getVideoSize(videoFile)
    }

    override fun bitmap(): Bitmap? {
        return null
    }
}
