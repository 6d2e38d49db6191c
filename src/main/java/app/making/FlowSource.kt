package app.making

import app.exception.ApiException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * The retry of the make result poll: while the server says the task is still running
 * (TaskStatusCheck's ApiException) it asks again a second later, up to 60 times.
 */
class FlowSource : suspend (FlowCollector<Any?>, Throwable, Long) -> Boolean {
    override suspend fun invoke(collector: FlowCollector<Any?>, cause: Throwable, attempt: Long): Boolean {
        if (cause !is ApiException || attempt >= 60) return false
        delay(1000)
        return true
    }
}
