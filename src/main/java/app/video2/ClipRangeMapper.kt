/*
 * Turns a sticker video input into its file plus a (start, length) pair. Start defaults to 0 and
 * end defaults to the file's full duration; length is end minus start minus 100, floored at 0, so
 * a 5000 to 5050 range gives 0.
 */
package app.video2

import app.media.MediaUtils
import app.media.input.StickerVideoInput
import java.io.File

object ClipRangeMapper : (StickerVideoInput) -> Pair<File, Pair<Long, Long>> {
    override fun invoke(it: StickerVideoInput): Pair<File, Pair<Long, Long>> {
        var startTime = 0L.takeIf { _ ->
            it.times?.first == null
        } ?: it.times?.first ?: 0L
        var endTime = it.times?.second ?: MediaUtils.getVideoDuration(File(it.videoPath))
        val duration = (endTime - startTime - 100).takeIf { (endTime - startTime - 100) >= 0L } ?: 0L
        return Pair(File(it.videoPath), Pair(startTime, duration))
    }
}
