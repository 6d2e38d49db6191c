/*
 * Compresses the image at sourcePath with compressBitmap, passing 1200, into the app's used_image
 * external-files directory, and returns the new File, or null if any step throws.
 */
package app.detect

import app.image.compressBitmap
import app.util2.AppUtilsKt.Companion.getAppContext
import java.io.File

class CopyToUsedImageTask(private val sourcePath: String) {

    /**
     * 将图像压缩后拷贝到used_image目录
     * @return 拷贝后的文件，失败返回null
     */
    suspend fun run(): File? {
        return try {
            val file = File(sourcePath)
            val dstToPath = getAppContext().getExternalFilesDir("used_image")?.path!!
            file.compressBitmap(1200, dstToPath)
        } catch (e: Exception) {
            null
        }
    }
}
