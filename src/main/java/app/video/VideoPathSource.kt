/*
 * Frame source for a video at a file path: it keeps a lowercase hex MD5 of the path's UTF-8 bytes,
 * supplies no bitmap and reads its size through MediaUtils.getVideoSize.
 */
package app.video

import android.graphics.Bitmap
import android.util.Size
import app.media.MediaUtils
import java.io.File
import java.security.MessageDigest

class VideoPathSource(videoPath: String) : FrameSource2() {
    /**
     * "%02x" formats negative bytes as unsigned, so every byte gives two characters and the hash
     * is always 32 characters.
     */
    val pathHash = MessageDigest.getInstance("MD5").digest(videoPath.toByteArray(Charsets.UTF_8))
        .joinToString("") { "%02x".format(it) }
    val file = File(videoPath)

    override fun bitmap(): Bitmap? {
        return null
    }

    override fun size(): Size {
        return MediaUtils.getVideoSize(file)
    }
}
