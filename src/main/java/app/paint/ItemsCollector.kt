/*
 * Streams the repository's paint items, maps each emitted list to UI item states and writes it
 * into the view model's state.
 */
package app.paint

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update

/**
 * 订阅数据流并转成 UI 状态。
 */
class ItemsCollector(private val viewModel: PaintViewModel) {
    
    /**
     * Suspends until the repository flow completes or the calling coroutine is cancelled.
     */
    suspend fun collectItems() {
        // flowOn moves only the upstream repository work to IO; mapping and state updates run in
        // the collector's context.
        val itemFlow = viewModel.repository.getPaintItems().flowOn(Dispatchers.IO)
        itemFlow.collect(
            ItemMapper(
                ItemsEmitter(viewModel)
            )
        )
    }
    
    class ItemsEmitter(private val viewModel: PaintViewModel) : FlowCollector<List<PaintItemUiState>> {
        override suspend fun emit(value: List<PaintItemUiState>) {
            // update keeps every other state field and replaces only the items.
            viewModel.state.update {
                it.copy(items = value)
            }
        }
    }
}
