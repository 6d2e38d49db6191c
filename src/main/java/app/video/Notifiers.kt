package app.video

/** Posted to the main thread: ends the export with an error. */
internal class ErrorNotifier(private val owner: FrameSource, private val error: Throwable) : Runnable {
    override fun run() {
        owner.callback?.resumeWithException(error)
    }
}

/** Posted to the main thread: ends the export with the segmented sticker videos. */
internal class FinishNotifier(private val owner: FrameSource, private val results: List<SegmentVideoResult>) : Runnable {
    override fun run() {
        owner.callback?.resumeWithResult(results)
    }
}
