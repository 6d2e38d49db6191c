/*
 * Loads an image file as a bitmap and shrinks it, keeping its aspect ratio, so that neither side
 * exceeds maxSize. It then saves the result as a JPEG at savePath.
 */
package app.image

import android.graphics.Bitmap
import java.io.File
import kotlin.math.max

suspend fun compressBitmapJob(file: File, maxSize: Int, savePath: String): File {
    // loadBitmap returns null when Glide fails, and the !! turns that into a NullPointerException.
    val bitmap = ImageLoader.loadBitmap(file.path)!!
    var finalBitmap: Bitmap
    if (bitmap.width > maxSize || bitmap.height > maxSize) {
        // For example, 4000*3000 with maxSize 1000 gives a ratio of max(4, 3) = 4, so the output
        // is 1000*750.
        val ratio = max(bitmap.width.toFloat() / maxSize, bitmap.height.toFloat() / maxSize)
        val scaledBitmap = Bitmap.createScaledBitmap(bitmap, (bitmap.width / ratio).toInt(), (bitmap.height / ratio).toInt(), true)
        d("BitmapExt", "input bitmap ${bitmap.width}*${bitmap.height},output bitmap ${scaledBitmap.width}*${scaledBitmap.height}")
        finalBitmap = scaledBitmap
    } else {
        finalBitmap = bitmap
    }

    return BitmapUtils.saveJpeg(finalBitmap, savePath)
}
