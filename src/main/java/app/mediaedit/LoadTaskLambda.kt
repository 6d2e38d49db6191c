/*
 * Loads one page of background items for a liveData builder, fetching on the IO dispatcher and
 * emitting each answer or failure as a Result. invoke must be called from the liveData block with
 * its scope.
 */
package app.mediaedit

import androidx.lifecycle.LiveDataScope
import app.response.BaseModel
import kotlin.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retry

class LoadTaskLambda(private val repository: MediaFileRepository, private val startTime: Long, private val endTime: Long, private val pageSize: Int, private val pageIndex: Int, private val maxCount: Int) {

    private val delayLambda = DelayLambda()

    suspend fun invoke(fileChannel: LiveDataScope<Result<List<BackgroundItem>>>) {
        val loader = repository.loader
        // flowOn moves only the fetch to Dispatchers.IO; collection and LiveData emission stay on
        // the caller's dispatcher.
        val flow1: Flow<BaseModel<List<BackgroundItem>>> = flow {
            FetchBackgroundsLambda(loader, startTime, endTime, pageSize, pageIndex, maxCount)(this)
        }.flowOn(Dispatchers.IO)

        val loadErrorLambda = LoadErrorLambda(fileChannel)
        // Because catch comes first, an upstream failure is reported once as a failed Result and
        // the flow ends; retry only reacts to exceptions escaping the catch block, after
        // DelayLambda's 200 ms pause.
        val flow2: Flow<BaseModel<List<BackgroundItem>>> = flow1
            .catch { loadErrorLambda(this, it) }
            .retry { delayLambda(it) }

        // Each answer becomes a successful Result of its data list, or of an empty list when data
        // is null.
        flow2.collect(ResultCollector(fileChannel))
    }
}
