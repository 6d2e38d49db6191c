/*
 * Queries the swap result for cacheKey and emits its data string once the result code is 200002;
 * otherwise it throws ApiException.
 */
package app.norvinor

import app.exception.ApiException
import kotlinx.coroutines.flow.FlowCollector

class TaskStatusCheck(private val holder: ServiceHolder,
    private val cacheKey: String
) {
    suspend operator fun invoke(collector: FlowCollector<String>) {
        val response = holder.getService().querySwapResult(cacheKey)
        val result = response.data
        // Any status other than 200002 is reported as still in progress.
        if (result == null || result.code != 200002) {
            // A null result passes a null code to ApiException.
            throw ApiException(result?.code, "进度进行中...")
        }
        // Null data on a finished result is emitted as an empty string.
        collector.emit(result.data ?: "")
    }
}
