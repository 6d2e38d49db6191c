package app.video

import android.graphics.Bitmap

/**
 * Value type: equality compares name, the bitmap reference and end.
 */
internal data class BitmapWrapper(
    val name: Int,
    val bitmap: Bitmap?,
    val end: Boolean
)
