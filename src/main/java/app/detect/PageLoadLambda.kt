package app.detect

import androidx.lifecycle.LiveDataScope
import app.data.db.ResourceBean
import app.image.ViewUtils
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * Marks the key as loading by posting it with 1, then replaces results with this page's
 * cropTransparent paired with 0 and emits that pair; failures other than cancellation are emitted
 * as failures.
 */
internal suspend fun LiveDataScope<Result<Pair<String, Int>>>.PageLoadLambda(viewModel: FaceCache, key: String, forceRefresh: Boolean) {
    viewModel.currentFace.postValue(Pair(key, 1))
    try {
        // The fetch and its progress collection run on the Main dispatcher.
        val resource = withContext(Dispatchers.Main) {
            ProgressCollector(viewModel, key, forceRefresh)
        }
        val pair = Pair(resource.cropTransparent, 0)
        viewModel.results.apply {
            // Clearing first leaves exactly one entry in results.
            clear()
            add(pair)
        }
        FaceCache.publish(viewModel)
        emit(Result.success(pair))
    } catch (e: Exception) {
        // A cancelled load ends without emitting a failure
        if (e is CancellationException) {
            return
        }
        emit(Result.failure(e))
    }
}

private suspend fun CoroutineScope.ProgressCollector(
    viewModel: FaceCache,
    key: String,
    forceRefresh: Boolean
): ResourceBean {
    // Fetch and progress collection start concurrently in this scope.
    val deferred = async { PageFetcher(viewModel, key, forceRefresh) }
    val updater = async {
        ViewUtils.collectProgress { progress -> viewModel.detectProgress.postValue(progress) }
    }
    // Awaiting the updater first means the resource is returned only after progress collection
    // finishes.
    updater.await()
    return deferred.await()
}

private suspend fun CoroutineScope.PageFetcher(viewModel: FaceCache, key: String, forceRefresh: Boolean): ResourceBean =
    FaceCache.fetchResource(-1, viewModel, key, forceRefresh)
