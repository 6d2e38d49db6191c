/*
 * For type 3 items, stretches the source onto a bitmap loaded from the item's path; for other
 * types, or when nothing loads, it returns the source unchanged.
 */
package app.mediaedit

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import app.image.ImageLoader

suspend fun drawStickerBitmap(item: BackgroundItem, src: Bitmap): Bitmap {
    val dstBitmap: Bitmap? = when (item.type) {
        3 -> {
            ImageLoader.loadBitmap(item.path)
        }
        else -> null
    }
    dstBitmap?.let {
        val srcRect = Rect(0, 0, src.width, src.height)
        val dstRect = Rect(0, 0, it.width, it.height)
        // The loaded bitmap must be mutable to back a Canvas; a 200x100 source drawn onto a
        // 400x400 bitmap fills all of it.
        val canvas = Canvas(it)
        canvas.drawBitmap(src, srcRect, dstRect, Paint(Paint.ANTI_ALIAS_FLAG))
    }
    return dstBitmap ?: src
}
