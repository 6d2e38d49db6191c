/*
 * Turns each database list into row states and passes it downstream. The selected row is the one
 * whose id equals the stored selectId, or the first row when selectId is -1.
 */
package app.make

import app.data.db.ResourceBean
import com.xagz.camera.baibian.R
import kotlinx.coroutines.flow.FlowCollector

internal class ItemMapper(
    private val downstream: FlowCollector<List<MakePreviewItemUiState>>,
    private val viewModel: MakePreviewViewModel,
    private val preferUrl: Boolean,
) : FlowCollector<List<ResourceBean>> {
    override suspend fun emit(value: List<ResourceBean>) {
        val list = value.mapIndexed { index, url ->
            val selected = if (viewModel.uiState.value.selectId != -1) {
                url.id == viewModel.uiState.value.selectId
            } else {
                index == 0
            }
            // With preferUrl set, a non-empty cropTransparent path is used before sourcePath.
            MakePreviewItemUiState(
                id = url.id,
                imgUrl = if (preferUrl) url.cropTransparent.ifEmpty { url.sourcePath } else url.sourcePath,
                resourceBean = url,
                backgroundRes = R.drawable.bg_make_item_black,
                isSelect = selected
            )
        }
        downstream.emit(list)
    }
}
