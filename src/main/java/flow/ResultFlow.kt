package flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.retryWhen

/** [upstream], collected again after a failure for as long as [retry] answers true. */
class ResultFlow<T>(upstream: Flow<T>, retry: suspend (FlowCollector<T>, Throwable, Long) -> Boolean) :
    Flow<T> by upstream.retryWhen(retry)
