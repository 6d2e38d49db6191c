/*
 * Draws a cached raw frame onto a canvas. Each draw clears a reusable ARGB_8888 bitmap the size of
 * the cache, then copies the cached bytes into it. It can rescale that bitmap into a second one,
 * then draws the result with the given matrix. close recycles both bitmaps.
 */
package app.video

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.PorterDuff
import android.util.Size
import app.media.source.Mp4Helper
import app.storage2.FrameCache

internal class ScaledBufferFrame(
  private val sourceBuffer: FrameCache?,
  private val matrix: Matrix?,
  size: Size?,
  size1: Size?
) : SourceEntity() {
  private val sourceBitmap = if (sourceBuffer != null) Bitmap.createBitmap(sourceBuffer.width, sourceBuffer.height, Bitmap.Config.ARGB_8888) else null
  private val sourceCanvas = sourceBitmap?.let { Canvas(it) }
  private val scaledBitmap = size1?.let { Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888) }
  private val scaledCanvas = scaledBitmap?.let { Canvas(it) }
  /**
   * The scale is the width ratio alone, applied to both axes, e.g. widths 1920 and 960 give 0.5.
   * The heights of the sizes are ignored.
   */
  private val scaleFactor = if (size != null && size1 != null) size1.width / size.width.toFloat() else null
  private val scaleMatrix = scaleFactor?.let {
    Matrix().also { matrix -> matrix.setScale(it, it) }
  }

  override fun draw(canvas: Canvas) {
    if (sourceBuffer != null) {
      sourceCanvas!!.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
      // For ARGB_8888, copyPixelsFromBuffer needs at least width × height × 4 bytes and throws if
      // the buffer is smaller.
      sourceBitmap!!.copyPixelsFromBuffer(Mp4Helper.toDirectBuffer(sourceBuffer.buffer.toByteArray()))
      // With no sizes, or a factor of exactly 1, no scaling is done and the source bitmap is drawn
      // directly.
      if (scaleFactor != null && scaleFactor != 1.0f) {
        scaledCanvas!!.drawBitmap(sourceBitmap, scaleMatrix!!, paint)
      }
      canvas.drawBitmap(if (scaleFactor != null && scaleFactor != 1.0f) scaledBitmap!! else sourceBitmap!!, matrix!!, paint)
    }
  }

  /**
   * The isRecycled checks let close be called more than once.
   */
  override fun close() {
    sourceBitmap?.let {
      if (!it.isRecycled) {
        it.recycle()
      }
    }
    scaledBitmap?.let {
      if (!it.isRecycled) {
        it.recycle()
      }
    }
  }
}
