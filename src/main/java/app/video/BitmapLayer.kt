/*
 * Draws one bitmap with the inherited paint, transformed by its matrix when one is set and at the
 * origin otherwise; a null or recycled bitmap draws nothing.
 */
package app.video

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix

class BitmapLayer(
    bitmap: Bitmap?,
    matrix: Matrix?
) : BaseRenderer(){

    val matrix: Matrix?
    val bitmap: Bitmap?

    init {
        this.bitmap = bitmap
        this.matrix = matrix
    }

    override fun draw(canvas: Canvas) {
        if (bitmap != null && matrix != null && !bitmap.isRecycled) {
            canvas.drawBitmap(bitmap, matrix, paint)
            return
        }
        if (bitmap != null && matrix == null && !bitmap.isRecycled) {
            canvas.drawBitmap(bitmap, 0f, 0f, paint)
        }
    }
}
