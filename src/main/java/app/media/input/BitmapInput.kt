package app.media.input

import android.graphics.Bitmap
import android.graphics.Matrix
import serialization.SerializedField

/**
 * The Bitmap and Matrix are kept by reference, so later changes to them show through here.
 */
class BitmapInput(
    sourceBitmap: Bitmap, matrix: Matrix, mirror: Boolean
) : MediaInput(MediaType.BITMAP) {
    @SerializedField("sourceBitmap")
    val sourceBitmap: Bitmap = sourceBitmap

    @SerializedField("matrix")
    val matrix: Matrix = matrix

    @SerializedField("mirror")
    val mirror: Boolean = mirror
}
