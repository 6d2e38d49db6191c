package app.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

sealed class ApiResult<out T> {
    class Loading private constructor() : ApiResult<Nothing>() {
        companion object {
            val instance = Loading()
        }
    }

    data class Success<out T>(val data: T?) : ApiResult<T>()

    data class Error(val exception: Throwable?) : ApiResult<Nothing>()
}

/** Loading first, then Success for each value; a failure of the flow ends it with Error. */
fun <T> Flow<T>.asResult(): Flow<ApiResult<T>> =
    map<T, ApiResult<T>> { ApiResult.Success(it) }
        .onStart { emit(ApiResult.Loading.instance) }
        .catch { FlowErrorHandler(this, it) }
