/*
 * Bundles a bitmap with a transform matrix and a mirror flag; its type is always BITMAP.
 */
package app.media.input

import android.graphics.Bitmap
import android.graphics.Matrix
import com.google.gson.annotations.SerializedName

class BitmapInput(
    sourceBitmap: Bitmap, matrix: Matrix, mirror: Boolean
) : MediaInput(MediaType.BITMAP) {
    /**
     * The JSON key stays the same if this property is renamed.
     */
    @SerializedName("sourceBitmap")
    val sourceBitmap: Bitmap = sourceBitmap

    @SerializedName("matrix")
    val matrix: Matrix = matrix

    @SerializedName("mirror")
    val mirror: Boolean = mirror
}
