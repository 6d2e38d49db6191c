/*
 * Emits the paints stored with dataType 1, queried from the repository's paintStore on each
 * invocation.
 */
package app.norvinor

import app.model.PaintModel
import kotlinx.coroutines.flow.FlowCollector

class FetchTypeOneAction(private val holder: PaintRepository) {
    suspend operator fun invoke(collector: FlowCollector<List<PaintModel>>) {
        val result = holder.paintStore.queryByDataType(1)
        collector.emit(result)
    }
}
