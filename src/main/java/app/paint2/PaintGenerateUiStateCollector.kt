/*
 * Applies one PaintGenerateUiState snapshot to the generate activity's adapters and dialog. It
 * fills the list adapters, shows or dismisses the loading dialog, and turns a result into either
 * the finish page or a failure toast. Afterwards it clears result in the view model's state flow,
 * so each later emission can pass through update() without repeating that outcome.
 */
package app.paint2

import android.content.Intent
import androidx.recyclerview.widget.ConcatAdapter
import app.member.EditViewModel
import app.log.Logger
import app.paint.PaintHeaderAdapter
import app.util.isDebug
import app.image.UiUtils.showToast
import com.valnonix.ai.camera.ui.paint.finish.PaintFinishActivity
import com.valnonix.ai.camera.ui.paint.generate.PaintGenerateActivity
import com.xagz.camera.baibian.R
import kotlinx.coroutines.flow.update

class PaintGenerateUiStateCollector(private val activity: PaintGenerateActivity, private val state: PaintGenerateUiState) {
    fun update() {
        val binding = activity.binding
        val tag = activity.tag
        if (isDebug()) {
            // "CYLADOR_TAG" is used when the activity has no TAG.
            Logger.d("[${tag ?: "CYLADOR_TAG"}] updateUiState: $state")
        }
        // The ConcatAdapter is built only while the content list is empty, in the order generate
        // item, header, content, footer; the header adapter keeps the itemHeader of this snapshot
        // only.
        if (activity.contentAdapter.itemCount <= 0) {
            binding.recyclerView.adapter = ConcatAdapter(activity.generateAdapter, PaintHeaderAdapter(state.itemHeader), activity.contentAdapter, activity.footerAdapter)
        }
        // The generate section always holds exactly one item, the current
        // paintGenerateItemUiState.
        activity.generateAdapter.submitList(listOf(state.paintGenerateItemUiState))
        activity.contentAdapter.submitList(state.items)
        if (state.isLoading) {
            // Shown through the fragment manager with EditViewModel's class name as tag while
            // loading is true; dismissed through dismissSafely otherwise.
            activity.editViewModel.show(activity.supportFragmentManager, EditViewModel::class.java.name)
        } else {
            activity.editViewModel.dismissSafely()
        }
        val result = state.result
        if (result != null) {
            if (result) {
                val id = state.generateImageId
                val intent = Intent(activity, PaintFinishActivity::class.java)
                // The generated image id is passed to the finish page in the "param_id" extra.
                intent.putExtra("param_id", id)
                activity.startActivity(intent)
            } else {
                showToast(R.string.paint_generate_failed)
            }
            // Handled once: a re-collected state (e.g. back from the finish page) must not open it again.
            activity.viewModel.stateFlow.update { it.copy(result = null) }
        }
    }
}
