package app.image

import android.graphics.Bitmap
import android.graphics.Rect

// 非透明区域
class OpaqueBoundsTask(private val bitmap: Bitmap) {
    fun findOpaqueBounds(): Rect {
        val width = bitmap.width
        val height = bitmap.height
        // Starts inverted; right and bottom hold the last visible pixel index, inclusive, not one
        // past it.
        val rect = Rect(width, height, -1, -1)
        for (y in 0 until height) {
            for (x in 0 until width) {
                // 透明度大于0的表示有内容
                if (bitmap.getPixel(x, y) shr 24 and 255 > 0) {
                    if (x < rect.left) rect.left = x
                    if (x > rect.right) rect.right = x
                    if (y < rect.top) rect.top = y
                    if (y > rect.bottom) rect.bottom = y
                }
            }
        }
        //图片透明
        if (rect.width() < 0 || rect.height() < 0) {
            // When width() or height() is negative, as for a fully transparent bitmap, the
            // full bitmap bounds are returned instead of an empty Rect.
            return Rect(0, 0, width, height)
        }
        return rect
    }
}
