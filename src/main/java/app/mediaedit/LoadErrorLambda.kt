package app.mediaedit

import androidx.lifecycle.b0_2
import kotlin.Result
import kotlinx.coroutines.flow.FlowCollector

class LoadErrorLambda(private val fileChannel: b0_2<Result<List<BackgroundItem>>>) {

    /**
     * Reports the error as a failed Result; nothing is emitted downstream.
     */
    suspend operator fun invoke(collector: FlowCollector<*>, throwable: Throwable) {
        fileChannel.a(Result.failure(throwable))
    }

}
