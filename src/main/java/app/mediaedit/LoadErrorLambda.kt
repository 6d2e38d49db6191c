/*
 * Flow catch handler that turns an upstream exception into a failed Result on the LiveData scope,
 * so observers get the error instead of a crash.
 */
package app.mediaedit

import androidx.lifecycle.LiveDataScope
import kotlin.Result
import kotlinx.coroutines.flow.FlowCollector

class LoadErrorLambda(private val fileChannel: LiveDataScope<Result<List<BackgroundItem>>>) {

    suspend operator fun invoke(collector: FlowCollector<*>, throwable: Throwable) {
        fileChannel.emit(Result.failure(throwable))
    }

}
