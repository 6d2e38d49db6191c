/*
 * Wraps a flow of paint lists so that each empty list from source is replaced by the bundled
 * paints with dataType 1. Non-empty lists pass through unchanged. Collecting this flow collects
 * source through a PaintListCollector around the downstream collector.
 */
package app.norvinor

import app.model.PaintModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PaintListFlow(
    private val source: Flow<List<PaintModel>>,
    private val repository: PaintRepository) : Flow<List<PaintModel>> {

    override suspend fun collect(collector: FlowCollector<List<PaintModel>>) {
        source.collect(PaintListCollector(collector, repository))
    }

    // Falls back to the bundled paints when the stored list is empty, keeping only dataType 1.
    class PaintListCollector<T: List<PaintModel>>(private val collector: FlowCollector<List<PaintModel>>,
                                                 private val repository: PaintRepository) : FlowCollector<T> {
        override suspend fun emit(data: T) {
            if (data.isEmpty()) {
                // listFromSource also inserts every bundled paint into paintStore, all dataTypes
                // included, before this filter runs.
                val result = repository.listFromSource()
                val paints = result.filter { it.dataType == 1 }
                collector.emit(paints)
            } else {
                collector.emit(data)
            }
        }
    }
}
