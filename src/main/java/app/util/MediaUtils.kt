/*
 * Tells video apart by MIME type: null or any other prefix gives false.
 */
package app.util

object MediaUtils {
    @JvmStatic fun isVideo(mimeType: String?): Boolean = mimeType?.startsWith("video") == true
}
