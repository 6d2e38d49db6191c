/*
 * Bitmap helpers: cropping to the box of pixels with nonzero alpha, encoding to PNG bytes, and
 * saving as a JPEG named by content hash. The two suspend helpers switch to the IO dispatcher.
 */
package app.image

import android.graphics.Bitmap
import okio.ByteString.Companion.toByteString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.log.Logger
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

object BitmapUtils {

@JvmStatic
suspend fun cropToOpaqueBounds(bitmap: Bitmap): Bitmap? = withContext(Dispatchers.IO) {
    val width = bitmap.width
    val height = bitmap.height
    // Min bounds start past the image and max bounds at -1, so the first visible pixel sets all
    // four; if none is found, max stays below min.
    var minX = width
    var minY = height
    var maxX = -1
    var maxY = -1
    for (y in 0 until height)
        for (x in 0 until width) {
            // 透明度大于0的表示有内容
            if (bitmap.getPixel(x, y) shr 24 and 255 > 0) {
                if (x < minX) minX = x
                if (x > maxX) maxX = x
                if (y < minY) minY = y
                if (y > maxY) maxY = y
            }
        }
    //图片全透明
    if (maxX < minX || maxY < minY) {
        return@withContext null
    }
    // Bounds are inclusive, so +1 is needed: visible pixels only at x=2 and x=5 give a width of 4.
    val newWidth = maxX - minX + 1
    val newHeight = maxY - minY + 1
    Bitmap.createBitmap(bitmap, minX, minY, newWidth, newHeight)
}

@JvmStatic
fun toPngBytes(bitmap: Bitmap): ByteArray {
    // The whole encoded image is held in memory and returned as one array.
    ByteArrayOutputStream().use {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        it.flush()
        return it.toByteArray()
    }
}

@JvmStatic
suspend fun saveJpeg(bitmap: Bitmap, dir: String): File = withContext(Dispatchers.IO) {
    val dirFile = File(dir)
    if (!dirFile.exists()) {
        dirFile.mkdirs()
    }
    val bos = ByteArrayOutputStream()
    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos) //将bitmap放入字节数组流中
    bos.flush()
    // The name is the MD5 hex of the JPEG bytes at quality 80, so an existing file with that name
    // is returned as is and not rewritten.
    val md5 = bos.toByteArray().toByteString().md5().hex()
    bos.close()
    val file = File(dir, "${md5}.jpg")
    if (file.exists()) {
        val message = "bitmap save file exists path is ${file.path}"
        if (isLogEnabled()) {
            Logger.log("[$message] BitmapExt")
        }
        return@withContext file
    }
    FileOutputStream(file).use { os ->
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os)
        os.flush()
    }
    val message = "bitmap save file path is ${file.path}"
    if (isLogEnabled()) {
        Logger.log("[$message] BitmapExt")
    }
    return@withContext file
}
}
