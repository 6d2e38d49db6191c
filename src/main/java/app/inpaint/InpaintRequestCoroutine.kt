/*
 * Runs the inpaint upload as a flow, turns upstream errors into a failure result, and hands server
 * responses to a collector that emits success or failure into the LiveData scope.
 */
package app.inpaint

import android.graphics.Bitmap
import androidx.lifecycle.LiveDataScope
import app.response.BaseModel
import app.response.ImageTransResponse
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.Dispatchers

class InpaintRequestCoroutine(
    private val scope: LiveDataScope<Result<String>>,
    private val originBitmap: Bitmap,
    private val graffitiBitmap: Bitmap
) {
    suspend fun execute() = flow<BaseModel<ImageTransResponse>> {
        InpaintUploadCoroutine(originBitmap, graffitiBitmap).invoke(this)
    }.catch { InpaintErrorCoroutine(scope).invoke(it) }.flowOn(Dispatchers.IO)
        .collect(InpaintResultCollector(scope))
}
