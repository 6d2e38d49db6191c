package app.video

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.util.Size
import java.io.Closeable

/** A frame source of the export (FrameExtractor, VideoFrameProcessor, ThumbnailLoader): started with the layers, reports to a callback. */
interface FrameProvider : Closeable {
    fun setSource(source: SegmentSource)

    fun setCallback(callback: FrameCallback?)
}

/** One layer of the export as StickerSourceLoader builds it: its still bitmap, if any, and its pixel size. */
abstract class FrameSource2 {
    open fun bitmap(): Bitmap? = null

    abstract fun size(): Size

    /** Key of the bitmap cache that FrameSource.close() recycles. */
    fun cacheKey(): Long = System.identityHashCode(this).toLong()
}

/** Reports a failure of the frame work; FrameCallback ends the export with it. */
interface ProgressListener {
    fun onError(t: Throwable)
}

/** A layer drawn onto one output frame, then closed. */
abstract class FrameDrawable : Closeable {
    val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    abstract fun draw(canvas: Canvas)

    override fun close() {}
}

/** A layer whose frames are computed, not read from a file. Nothing in the app produces one yet. */
interface AnimationSource {
    val frameCount: Int
    val matrix: Matrix?

    fun frame(index: Int): Bitmap?
}
