package flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

abstract class AbstractFlow<T> : Flow<T> {

    final override suspend fun collect(collector: FlowCollector<T>) {
        // Ties the collector to the caller's context so that emissions from another context are
        // detected: the flow builder wraps it in kotlinx's SafeCollector and releases that
        // collector even when collectSafely throws or is cancelled.
        flow { collectSafely(this) }.collect(collector)
    }

    /** Emits the values of this flow into a collector that checks the emitting context. */
    abstract suspend fun collectSafely(collector: FlowCollector<T>)
}
