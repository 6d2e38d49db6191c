/*
 * Loads a bitmap from a file while copying progress into the cache, and retries by name if the
 * file load throws. The cropped bitmap is paired with a source flag (1 for the file, 0 for the
 * name), stored as the cache's only result, published and emitted.
 */
package app.detect

import android.graphics.Bitmap
import androidx.lifecycle.LiveDataScope
import app.image.ViewUtils.collectProgress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import java.io.File
import java.util.concurrent.CancellationException

/** Loads the image from the file, falls back to loading it by name, and emits the outcome. */
class FileLoader2(private val loader: FaceCache,private val file: File,private val forceReload: Boolean, private val name: String?) {
    suspend fun load(scope: LiveDataScope<Result<Pair<Bitmap,Int>>>) {
        // The status is set to flag 1 before either attempt and is not reset on fallback or
        // failure.
        loader.fileStatus.value = Pair(file.path, 1)
        try {
            val downloaded = withContext(Dispatchers.Main) {
                // Loading and progress collection run together on the main dispatcher.
                val job = async {
                    loader.loadFromFile(file, name!!, forceReload, -1)
                }
                val progress = async {
                    collectProgress { loader.progress.value = it }
                }
                progress.await()
                job.await()
            }.cropTransparent to 1

            // Clearing first leaves a single result for publish to see.
            loader.results.apply { clear(); add(downloaded) }
            loader.publish()
            scope.emit(Result.success(downloaded))

        } catch (e: Exception) {
            // Cancellation is rethrown so it is neither retried by name nor emitted as a failure.
            if (e is CancellationException) throw e

            // Loading from the file failed: try loading by name instead
            try {
                val downloaded = withContext(Dispatchers.Main) {
                    val job = async {
                        // A null name makes both attempts throw, so a failure is emitted.
                        loader.loadFromName(name!!, forceReload, -1)
                    }
                    val progress = async {
                        collectProgress { loader.progress.value = it }
                    }
                    progress.await()
                    job.await()
                }.cropTransparent to 0

                loader.results.apply { clear(); add(downloaded) }
                loader.publish()
                scope.emit(Result.success(downloaded))

            } catch (e: Exception) {
                if (e is CancellationException) throw e

                scope.emit(Result.failure(e))
            }
        }
    }
}
