package app.video

import android.graphics.Bitmap

/**
 * Value type: equality compares the bitmap reference, index and end.
 */
internal data class BitmapWrapper(
    val bitmap: Bitmap?,
    val index: Int,
    val end: Boolean
)
