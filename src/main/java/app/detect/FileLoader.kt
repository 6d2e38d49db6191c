/*
 * Loads a payload for one file into a FaceCache and emits it to a LiveData scope, trying a remote
 * fetch first and a local fetch if that throws. Each attempt runs the fetch alongside a progress
 * collector that writes into the cache's percent. A success replaces the cache's results,
 * publishes them, then emits the payload tagged 0 for remote or 1 for local.
 */
package app.detect

import androidx.lifecycle.LiveDataScope
import app.image.ViewUtils.collectProgress as invokeProgress
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class FileLoader(
    private val manager: FaceCache,
    private val file: File,
    private val reload: Boolean,
    private val key: String?,
) {
    suspend fun LiveDataScope<Result<Pair<Any?, Int>>>.load() {
        manager.fileState.value = file.path to 1
        // Try the remote source first; any failure there falls back to the local file
        try {
            val remote = withContext(Dispatchers.Main) {
                val job = async { FaceCache.fetchRemote(-1, manager = manager, key = key!!, useLegacy = reload) }
                // The progress collector is awaited before the fetch result, so a result is read
                // only after progress collection ends.
                async { invokeProgress { manager.percent.value = it } }.await()
                job.await()
            }
            val result = remote.payload to 0
            // Clearing first means published results hold only this attempt's pair.
            manager.results.clear()
            manager.results += result
            manager.publish()
            emit(Result.success(result))
            // Returning skips the local fallback.
            return
        } catch (e: Exception) {
            // Cancellation is rethrown so it stops the load instead of triggering the fallback.
            if (e is CancellationException) throw e
        }
        try {
            val local = withContext(Dispatchers.Main) {
                val job = async { FaceCache.fetchLocal(-1, manager = manager, file = file, key = key!!, useLegacy = reload) }
                async { invokeProgress { manager.percent.value = it } }.await()
                job.await()
            }
            val fallback = local.payload to 1
            manager.results.clear()
            manager.results += fallback
            manager.publish()
            emit(Result.success(fallback))
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            // Only a failed local attempt reaches the observer as a failure.
            emit(Result.failure(e))
        }
    }
}
