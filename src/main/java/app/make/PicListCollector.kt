/*
 * Last step of the list pipeline: each mapped list replaces picList in the view model's state and
 * keeps every other field.
 */
package app.make

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class PicListCollector(private val viewModel: MakePreviewViewModel) : FlowCollector<List<MakePreviewItemUiState>> {
    override suspend fun emit(value: List<MakePreviewItemUiState>) {
        viewModel.uiState.update { it.copy(picList = value) }
    }
}
