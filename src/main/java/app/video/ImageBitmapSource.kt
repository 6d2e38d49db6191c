/*
 * Frame source backed by a still image that serves a mutable ARGB_8888 copy of it; matrix is
 * stored for callers.
 */
package app.video

import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.Size

open class ImageBitmapSource(val imageBitmap: Bitmap, val matrix: Matrix) : FrameSource2() {
    /**
     * The copy is made once at construction, so edits to it never reach imageBitmap; size() still
     * reports the original's dimensions, which the copy shares.
     */
    val copiedBitmap: Bitmap = imageBitmap.copy(Bitmap.Config.ARGB_8888, true)

    override fun bitmap(): Bitmap? {
        return copiedBitmap
    }

    override fun size(): Size {
        return Size(imageBitmap.width, imageBitmap.height)
    }
}
