/*
 * Adapts a collector of UI item states so it can collect paint model lists, mapping each model to
 * one item state.
 */
package app.paint

import app.model.PaintModel
import kotlinx.coroutines.flow.FlowCollector

class ItemMapper(
    private val upstream: FlowCollector<List<PaintItemUiState>>
): FlowCollector<List<PaintModel>> {
    override suspend fun emit(value: List<PaintModel>) {
        val uiStates = value.map { item ->
            PaintItemUiState(
                id = item.id,
                icon = item.imagePath,
                title = item.title,
                description = item.description,
                width = item.width,
                height = item.height
            )
        }
        // The whole mapped list is forwarded in input order; an empty model list yields an empty
        // UI list.
        upstream.emit(uiStates)
    }
}
