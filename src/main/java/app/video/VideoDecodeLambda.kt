/*
 * Copies the chosen range of the source video into a cache file, then builds a VideoDecoder with a
 * frame count derived from duration. Its callbacks put frames into the processor's bitmap queue,
 * numbered from 0. On close they queue an end marker and delete the copy. Decoding then starts on
 * the decoder's own scope.
 */
package app.video

import app.decoder.VideoDecoder
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

internal class VideoDecodeLambda(private val processor: VideoFrameProcessor) {
  suspend operator fun invoke(scope: CoroutineScope) {
    val cacheFolder = processor.cacheDir
    val outputFile = File(cacheFolder, processor.videoSource.videoFile.name)

    val sourceFile = processor.videoSource.videoFile
    val range = processor.videoSource.range

    // withContext suspends until the copy job returns, so outputFile is written before the decoder
    // is given it.
    withContext(Dispatchers.IO) {
      FileCopyJob(range, sourceFile, outputFile)(this)
    }

    // The frame count is duration × maxSegments / 1000, rounded, e.g. 4200 ms and 2 segments give
    // 8.4, which rounds to 8.
    processor.frameReader = VideoDecoder(processor.context, outputFile, (processor.duration * processor.source.maxSegments / 1000f).roundToInt())

    val frameCounter = AtomicInteger(0)
    val decoder = processor.frameReader!!

    decoder.onFrame = { bitmap ->
      processor.bitmapQueue.put(BitmapWrapper(bitmap, frameCounter.get(), false))
      frameCounter.addAndGet(1)
    }

    decoder.onError = { t ->
      processor.listener?.onError(t)
    }

    // When the decoder closes, a wrapper with a null bitmap, index -1 and flag true is queued,
    // then the cached copy is deleted.
    decoder.onClose = {
      processor.bitmapQueue.put(BitmapWrapper(null, -1, true))
      if (outputFile.exists()) {
        outputFile.delete()
      }
    }

    // invoke returns once decoding is launched, not when it finishes.
    decoder.scope.launch(Dispatchers.IO) {
      decoder.decode()
    }
  }
}
