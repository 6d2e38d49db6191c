package flow

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.internal.SafeCollector

abstract class AbstractFlow<T> : Flow<T> {

    final override suspend fun collect(collector: FlowCollector<T>) {
        // Ties the collector to the caller's context so that emissions from another context are
        // detected.
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            collectSafely(safeCollector)
        } finally {
            // Runs even when collectSafely throws or is cancelled.
            safeCollector.releaseIntercepted()
        }
    }

    /** Emits the values of this flow into a collector that checks the emitting context. */
    abstract suspend fun collectSafely(collector: FlowCollector<T>)
}
