/*
 * Builds the frame source's background from the segment under the shared temp folder, then runs
 * ExtractFramesLambda on that background on the IO dispatcher and returns its result.
 */
package app.video

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun prepareBackground(frameSource: FrameSource, renderer: SegmentSource): Any? {
    val tempFolder = FrameSource.getTempFolder()
    frameSource.bgSource = FrameSource.BackgroundSource(renderer, tempFolder)
    val source = frameSource.bgSource
    return withContext(Dispatchers.IO) {
        ExtractFramesLambda(source)()
    }
}
