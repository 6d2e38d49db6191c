/*
 * Frame source backed by a video file: it supplies no bitmap and reads its size from the file.
 */
package app.video

import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.Size
import app.media.MediaUtils
import java.io.File
import java.security.MessageDigest

class VideoFileSource(
    videoPath: String,
    val matrix: Matrix?
): FrameSource2() {

   val md5Key:String

   val file = File(videoPath)

   fun getCacheName() = md5Key

    init {
        // Each digest byte becomes two lowercase hex digits, giving a 32-character key that is the
        // same for the same path.
        md5Key = MessageDigest.getInstance("MD5").digest(videoPath.toByteArray()).joinToString(""){
                String.format("%02x", it)
        }
    }

    override fun bitmap(): Bitmap? {
        return null
    }

    override fun size(): Size {
        return MediaUtils.getVideoSize(file)
    }

}
