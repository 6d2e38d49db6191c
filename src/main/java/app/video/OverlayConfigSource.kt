/*
 * Frame source that carries only a TextStyle and a matrix: it supplies no bitmap and reports a -1
 * by -1 size.
 */
package app.video

import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.Size
import app.sticker.TextStyle

class OverlayConfigSource(val config: TextStyle, val matrix: Matrix) : FrameSource2() {
    override fun bitmap(): Bitmap? {
        return null
    }

    override fun size(): Size {
        return Size(-1, -1)
    }

}
