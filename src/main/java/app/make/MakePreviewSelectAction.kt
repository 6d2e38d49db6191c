/*
 * Marks one preview item as selected in the view model's state. It stores the id in AppSettings
 * and in selectId. It also rebuilds picList so that only the matching item is selected, and
 * unaffected items keep their instances.
 */
package app.make

import app.settings.AppSettings
import com.valnonix.ai.camera.ui.preview.MakePreviewActivity
import kotlinx.coroutines.flow.update

class MakePreviewSelectAction(private val activity: MakePreviewActivity) : Function1<MakePreviewItem, Unit> {

    override fun invoke(item: MakePreviewItem) {
        val viewModel = activity.viewModel
        viewModel.uiState.update {
            // This runs inside update, which may retry its lambda, so the write can repeat.
            AppSettings.previewSelectId = item.itemId
            it.copy(
                selectId = item.itemId,
                picList = it.picList.map { cropItem ->
                    if (cropItem.itemId == item.itemId) {
                        cropItem.copy(isSelect = true)
                    } else if (cropItem.isSelect) {
                        cropItem.copy(isSelect = false)
                    } else {
                        cropItem
                    }
                }
            )
        }
    }

}
