/*
 * Adapts a collector of item UI states so it accepts paint models, converting each list element by
 * element before passing it on.
 */
package app.paint2

import app.model.PaintModel
import app.paint.PaintItemUiState
import kotlinx.coroutines.flow.FlowCollector

internal class ItemMapCollector(private val collector: FlowCollector<List<PaintItemUiState>>) : FlowCollector<List<PaintModel>> {
	override suspend fun emit(value: List<PaintModel>) {
		collector.emit(value.map { PaintItemUiState(it.id, it.imagePath, it.title, it.description, it.width, it.height) })
	}
}
