/*
 * Composites each cached frame over a tiled background bitmap and hands the result to an
 * ImageVideoRecorder. The recorder and all working bitmaps are created on the first renderFrame
 * call, sized from that frame, and reused for every later frame. Each call clears the draw bitmap,
 * copies the frame's raw pixels into a scratch bitmap, then draws the background and the frame in
 * that order. close recycles the bitmaps and closes the recorder, after which renderFrame throws.
 */
package app.video

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import androidx.core.graphics.drawable.toBitmap
import app.media.source.Mp4Helper
import app.storage2.FrameCache
import com.xagz.camera.baibian.R
import java.io.Closeable
import java.io.File

class FrameComposer(
    private val context: Context,
    private val frameRate: Int,
    private val outputFile: File
) : Closeable {
    /**
     * Stays null until the first renderFrame, so the imageVideoRecorder getter throws before any
     * frame has been rendered.
     */
    private var recorder: ImageVideoRecorder? = null

    /** The recorder of the first rendered frame's size. */
    val imageVideoRecorder: ImageVideoRecorder get() = recorder!!
    private lateinit var backgroundBitmap: Bitmap
    private lateinit var backgroundCanvas: Canvas
    private val videoPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private lateinit var drawBitmap: Bitmap
    private lateinit var drawCanvas: Canvas
    private lateinit var tmpBitmap: Bitmap
    private lateinit var tmpCanvas: Canvas


    fun renderFrame(
        frame: FrameCache
    ) {
        // Dimensions come only from the first frame; later frames are copied into the same-sized
        // tmpBitmap, so they must have at least as many pixels.
        if (recorder == null) {
            val screenWidth = frame.width
            val screenHeight = frame.height
            recorder = ImageVideoRecorder(
                screenWidth,
                screenHeight,
                frameRate,
                outputFile
            )
            // Load and tile background
            try {
                // Any exception while decoding or tiling the resource falls back to a plain white
                // background of the same size.
                val bgBitmap = BitmapFactory.decodeResource(
                    context.resources,
                    R.drawable.common_transparent
                )

                backgroundBitmap = Bitmap.createBitmap(
                    screenWidth,
                    screenHeight,
                    Bitmap.Config.ARGB_8888
                )
                backgroundCanvas = Canvas(backgroundBitmap)

                val shader = BitmapShader(
                    bgBitmap,
                    Shader.TileMode.REPEAT,
                    Shader.TileMode.REPEAT
                )
                backgroundPaint.shader = shader

                // Draw tiled background
                backgroundCanvas.drawRect(
                    0f,
                    0f,
                    screenWidth.toFloat(),
                    screenHeight.toFloat(),
                    backgroundPaint
                )
            } catch (e: Exception) {
                backgroundBitmap =
                    ColorDrawable(Color.WHITE).toBitmap(screenWidth, screenHeight)

            }

            drawBitmap = Bitmap.createBitmap(
                screenWidth,
                screenHeight,
                Bitmap.Config.ARGB_8888
            )
            drawCanvas = Canvas(drawBitmap)
            tmpBitmap = Bitmap.createBitmap(
                screenWidth,
                screenHeight,
                Bitmap.Config.ARGB_8888
            )
            tmpCanvas = Canvas(tmpBitmap)
        }

        // The bitmap is recycled by close(), so rendering after close fails here instead of inside
        // Canvas.
        if (drawBitmap.isRecycled) {
            throw Exception("drawBitmap is isRecycled!")
        }
        // Clearing keeps pixels of the previous composite from showing wherever the background and
        // frame are not fully opaque.
        drawCanvas.drawColor(0, PorterDuff.Mode.CLEAR)
        // The bytes are read as raw pixels in tmpBitmap's ARGB_8888 layout, so a 720x1280 frame
        // needs at least 3,686,400 bytes (720*1280*4), or copyPixelsFromBuffer throws.
        val byteArrayItem = frame.buffer.toByteArray()
        val buffer = Mp4Helper.toDirectBuffer(byteArrayItem)

        tmpCanvas.drawColor(0, PorterDuff.Mode.CLEAR)
        tmpBitmap.copyPixelsFromBuffer(buffer)

        // First draw the background
        drawCanvas.drawBitmap(
            backgroundBitmap,
            0f,
            0f,
            videoPaint
        )

        // Then draw the video frame
        drawCanvas.drawBitmap(
            tmpBitmap,
            0f,
            0f,
            videoPaint
        )

        // The same drawBitmap is passed on every call and is overwritten by the next frame.
        recorder!!.drawFrame(drawBitmap)
    }

    /**
     * Each bitmap is recycled only if it was created and is still live, so closing before any
     * frame, or closing twice, skips the bitmaps; the recorder is closed only if one exists.
     */
    override fun close() {
        // Release bitmaps and recorder
        if (::backgroundBitmap.isInitialized && !backgroundBitmap.isRecycled)
            backgroundBitmap.recycle()
        if (::drawBitmap.isInitialized && !drawBitmap.isRecycled)
            drawBitmap.recycle()
        if (::tmpBitmap.isInitialized && !tmpBitmap.isRecycled)
            tmpBitmap.recycle()
        recorder?.close()
    }
}
