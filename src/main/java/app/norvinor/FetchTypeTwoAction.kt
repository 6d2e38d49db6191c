/*
 * Emits the paints stored with dataType 2, queried from the repository's paintStore on each
 * invocation.
 */
package app.norvinor

import app.model.PaintModel
import kotlinx.coroutines.flow.FlowCollector

class FetchTypeTwoAction(private val holder: PaintRepository) {
    suspend operator fun invoke(collector: FlowCollector<List<PaintModel>>) {
        val result = holder.paintStore.queryByDataType(2)
        collector.emit(result)
    }
}
