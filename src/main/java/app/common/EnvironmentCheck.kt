package app.common

import app.api.ApiResult
import app.api.asResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

object EnvironmentCheck {
    /** Loading first, then each value as Success; a failure of the flow ends it with Error. */
    fun <T> catchErrors(flow: Flow<T>): Flow<ApiResult<T>> = flow.asResult()

    /** The values of each inner flow in turn, as results (see [catchErrors]). */
    fun <T> flatten(flows: Flow<Flow<T>>): Flow<ApiResult<T>> = catchErrors(flow { flows.collect { emitAll(it) } })
}
