/*
 * Streams segment data into a LiveData scope: the repository's loader supplies an early flow for
 * the start time and frame size, and each response becomes a success result or a NoDataException
 * failure. Because catch sits before retry and does not rethrow, an upstream error ends the flow
 * after emitting one failure result. Retry only re-collects when that error handler itself throws.
 */
package app.mediaedit

import androidx.lifecycle.LiveDataScope
import app.response.BaseModel
import app.util.CommonUtils
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

internal class LoadSegmentsCoroutine(
    private val viewModel: MediaFileRepository,
    private val startTime: Long,
    private val frameWidth:Int,
    private val frameHeight:Int
) : suspend (LiveDataScope<Result<List<MannequinBean>>>) -> Unit {
    override suspend fun invoke(target: LiveDataScope<Result<List<MannequinBean>>>) {
        viewModel.loader.earlyFlow(
            startTime,
            frameWidth,
            frameHeight
        ).catch(
            ErrorHandler(target)
        ).retry(predicate = DelayCoroutine()).collect(
            SegmentCollector(target)
        )
    }

    private class ErrorHandler(private val target: LiveDataScope<Result<List<MannequinBean>>>) :
        suspend (FlowCollector<BaseModel<List<MannequinBean>?>>, Throwable) -> Unit {
        override suspend fun invoke(collector: FlowCollector<BaseModel<List<MannequinBean>?>>, error: Throwable) {
            target.emit(Result.failure(error))
        }
    }

    /**
     * Always returns true after CommonUtils.delay(200), so retries continue without a practical
     * limit, which is the retry operator's default count.
     */
    private class DelayCoroutine : suspend (Throwable) -> Boolean {
        override suspend fun invoke(error: Throwable): Boolean {
            CommonUtils.delay(200)
            return true
        }
    }

    private class SegmentCollector(private val target: LiveDataScope<Result<List<MannequinBean>>>) :
        FlowCollector<BaseModel<List<MannequinBean>?>> {
        override suspend fun emit(value: BaseModel<List<MannequinBean>?>) {
            val responseSegment = value.data
            // A response with null data is still reported, as a failure, so observers get a result
            // for every response.
            if (responseSegment != null) {
                target.emit(Result.success(responseSegment))
            } else {
                target.emit(Result.failure(NoDataException()))
            }
        }
    }
}
