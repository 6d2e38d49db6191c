package app.video

import android.graphics.Bitmap
import java.io.Closeable
import java.io.File

/**
 * VideoFrameWriter is a utility class to write bitmaps into a video file.
 */
class VideoFrameWriter(private val outFile: File, private val frameRate: Int) : Closeable {
  lateinit var imageVideoRecorder: ImageVideoRecorder

  /**
   * Call only after at least one writeFrame; before that the recorder is unset and this access
   * throws.
   */
  fun finish() {
    // Finish recording by draining the encoder and closing the recorder
    imageVideoRecorder.drainEncoder(true)
    imageVideoRecorder.close()
  }

  fun writeFrame(bitmap: Bitmap) {
    // The first frame creates the recorder, so its width and height set the video size.
    if (!::imageVideoRecorder.isInitialized) {
      imageVideoRecorder = ImageVideoRecorder(bitmap.width, bitmap.height, frameRate, outFile)
    }
    imageVideoRecorder.drawFrame(bitmap)
  }

  override fun close() {
    // Nothing to close if no frame was ever written.
    if (::imageVideoRecorder.isInitialized) {
      imageVideoRecorder.close()
    }
  }
}
