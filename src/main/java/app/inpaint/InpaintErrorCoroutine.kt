/*
 * Logs the error, then emits a failure with code -1 and a fixed user-facing message.
 */
package app.inpaint

import androidx.lifecycle.LiveDataScope

class InpaintErrorCoroutine(private val state: LiveDataScope<Result<String>>) {
    suspend fun invoke(e: Throwable) {
        e.printStackTrace()
        state.emit(Result.failure(CommonException(-1, "请求服务遇到问题，请稍候重试")))
    }
}
