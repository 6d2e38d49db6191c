/*
 * Turns a server response into a Result: success with the returned data only when the outer code
 * is 200 and the inner code is 200002, otherwise failure with the outer code and inner message.
 */
package app.inpaint

import androidx.lifecycle.LiveDataScope
import app.response.BaseModel
import app.response.ImageTransResponse
import kotlinx.coroutines.flow.FlowCollector

class InpaintResultCollector(private val state: LiveDataScope<Result<String>>) : FlowCollector<BaseModel<ImageTransResponse>> {
    
    override suspend fun emit(value: BaseModel<ImageTransResponse>) {
        if (value.code == 200 && (value.data as? ImageTransResponse)?.code == 200002) {
            (value.data as? ImageTransResponse)?.let {
                // A null data string becomes an empty string, so success is still emitted.
                state.emit(Result.success(it.data ?: ""))
            }
        } else {
            // For example, outer 200 with inner 500 fails with code 200, not the inner code.
            state.emit(Result.failure(CommonException(
                value.code, (value.data as? ImageTransResponse)?.msg ?: ""
            )))
        }
    }
}
