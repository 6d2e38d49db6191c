/*
 * Extracts JPEG frames from the audio source's file into a folder named by its path hash under the
 * temp folder, and stores the FFmpeg session on the shared state. Nothing runs when an image
 * source is set or no audio source is set.
 */
package app.video

import app.media.MediaUtils
import app.video.FrameSource.BackgroundSource
import java.io.File
import kotlin.math.roundToInt

internal class ExtractFramesLambda(private val state: BackgroundSource) {
  operator fun invoke() {
    val imageSource = state.imageSource
    if (imageSource != null) {
      return
    }

    val audioSource = state.audioSource
    if (audioSource != null) {
      val targetPath = File(state.tempFolder, audioSource.pathHash)
      val inputPath = audioSource.file
      val animSource = state.animationSource
      // With an animation source the frame count is 0; otherwise it is the duration in ms divided
      // by 1000, rounded, times maxSegments, e.g. 10,500 ms and 3 segments give 11 × 3 = 33.
      val frameRate = animSource?.let { 0 }
        ?: (MediaUtils.getVideoDuration(inputPath) / 1000f).roundToInt() * state.source.maxSegments
      if (!targetPath.exists()) {
        targetPath.mkdirs()
      }
      state.session = FFmpegUtils.execute(
        "-i \"${inputPath.path}\" -vframes $frameRate -f image2 -qscale:v 6 \"${targetPath.path}/%d.jpg\" -y"
      )
    }
  }
}
