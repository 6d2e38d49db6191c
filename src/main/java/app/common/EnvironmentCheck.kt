package app.common

import app.api.ApiResult
import app.api.asResult
import kotlinx.coroutines.flow.Flow

object EnvironmentCheck {
    /** Loading first, then each value as Success; a failure of the flow ends it with Error. */
    fun <T> catchErrors(flow: Flow<T>): Flow<ApiResult<T>> = flow.asResult()
}
