/*
 * Foreground image layer: an ImageBitmapSource with an identity Matrix.
 */
package app.video

import android.graphics.Bitmap
import android.graphics.Matrix

class ForegroundLayer(foregroundBitmap: Bitmap) : ImageBitmapSource(foregroundBitmap, Matrix())
