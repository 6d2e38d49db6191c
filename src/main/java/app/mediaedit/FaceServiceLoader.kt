/*
 * Fetches a picture tag list from the face service and emits it as a Result to the LiveData scope,
 * switching to the main dispatcher for each emit.
 */
package app.mediaedit

import androidx.lifecycle.LiveDataScope
import app.api.DefaultApiConfig
import app.api.FaceService
import app.api.ServiceRegistry
import app.image.isLogEnabled
import app.log.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FaceServiceLoader(private val host: Controller) {

    suspend fun load(liveData: LiveDataScope<Result<List<ImageTagBean>>>) {
        try {
            val api = ServiceRegistry.getService(FaceService::class.java, DefaultApiConfig::class.java)
            api.fetchPictureList(0, 100180).run {
                // An unsuccessful response ends the call with nothing emitted, so observers get no
                // value.
                if (!success) return@run
                withContext(Dispatchers.Main) {
                    val result = data
                    if (result != null) {
                        liveData.emit(Result.success(result))
                    } else {
                        // A successful response without data is reported as a NoDataException
                        // failure.
                        liveData.emit(Result.failure(NoDataException()))
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception, including one from looking up the service, is logged under the host's
            // tag and emitted as a failure.
            val tag = host.tag
            if (isLogEnabled()) {
                Logger.tag(tag)
                Logger.error(e, "[$tag] getTagList")
            }
            e.printStackTrace()
            withContext(Dispatchers.Main) {
                liveData.emit(Result.failure(e))
            }
        }
    }
}
