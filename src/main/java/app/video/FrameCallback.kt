/*
 * Bridges progress-listener callbacks to a suspended caller: errors and results resume the
 * continuation, and progress is forwarded, only while it is still active.
 */
package app.video

import app.storage2.FloatCallbackLambda
import kotlin.Result
import kotlinx.coroutines.CancellableContinuation

class FrameCallback(
    private val continuation: CancellableContinuation<List<SegmentVideoResult>>,
    private val onProgress: FloatCallbackLambda
) : ProgressListener {

    override fun onError(t: Throwable) = resumeWithException(t)

    fun reportProgress(progress: Float) {
        if (continuation.isActive) {
            onProgress.invoke(progress)
        }
    }

    fun resumeWithException(exception: Throwable) {
        // The guard turns a second resume, or one after cancellation, into a no-op.
        if (continuation.isActive) {
            continuation.resumeWith(Result.failure(exception))
        }
    }

    fun resumeWithResult(result: List<SegmentVideoResult>) {
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(result))
        }
    }
}
