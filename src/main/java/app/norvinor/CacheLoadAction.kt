/*
 * Reads one paint by paintId from the repository's paintStore and emits it, null included, to the
 * collector.
 */
package app.norvinor

import app.model.PaintModel
import kotlinx.coroutines.flow.FlowCollector

class CacheLoadAction(private val holder: PaintRepository,
    private val paintId: Long) {
    suspend operator fun invoke(collector: FlowCollector<PaintModel?>) {
        val store = holder.paintStore
        val model = store.queryById(paintId)
        collector.emit(model)
    }
}
