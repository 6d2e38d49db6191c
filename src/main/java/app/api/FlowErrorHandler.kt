/*
 * Turns a caught throwable into an ApiResult.Error, emitted on the given collector, so the
 * collector receives the failure as a value.
 */
package app.api

import kotlinx.coroutines.flow.FlowCollector

/**
 * 统一异常捕获：将异常作为错误结果发射
 */
object FlowErrorHandler {
    suspend operator fun <T> invoke(
        flow: FlowCollector<ApiResult<T>>,
        cause: Throwable
    ) {
        flow.emit(ApiResult.Error(cause))
    }
}
