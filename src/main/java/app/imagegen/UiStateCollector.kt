/*
 * Applies each PaintFinishUiState to the page's views. updateUiState logs the state and then
 * branches on its event. Loading shows the spinner. Generated and Ready load the icon and fill in
 * the text. Saved drops title focus and shows a toast, and Error hides loading and shows the
 * message.
 */
package app.imagegen

import app.binding.main.ActivityPaintFinishBinding as PaintFinishBinding
import app.image.UiUtils
import app.image.hide
import app.image.show
import app.image.d
import com.valnonix.ai.camera.ui.paint.finish.PaintFinishActivity
import com.xagz.camera.baibian.R

/**
 * 统一处理 AI 生图流程中所有状态回调的内部类
 * - 负责 loading、生成完成、标题更新等 UI 行为
 */
internal class UiStateCollector(
    private val activity: PaintFinishActivity,
    private val viewBinding: PaintFinishBinding
) {
    suspend fun updateUiState(uiState: PaintFinishUiState) = with(viewBinding) {
        d(activity.tag, "updateUiState: $uiState")
        // Because PaintFinishEvent is sealed, this when must cover every subclass, so a new event
        // needs a new branch here.
        when (uiState.event) {
            is PaintFinishEvent.Loading -> handleLoadingState()
            is PaintFinishEvent.Generated -> handleGenerationSuccess(uiState)
            is PaintFinishEvent.Ready -> handleReadyState(uiState)
            is PaintFinishEvent.Saved -> handleSaveTitleSuccess()
            is PaintFinishEvent.Error -> handleErrorState(uiState.event.msg)
        }
    }


    private fun handleLoadingState() {
        activity.showLoading(true)
    }

    private fun handleGenerationSuccess(uiState: PaintFinishUiState) = with(viewBinding) {
        activity.loadIcon(uiState.icon, ivIcon)
        tvDescription.text = uiState.description
        // An empty title hides the edit box and shows the hint; a non-empty title is shown for
        // editing and the hint is hidden.
        if (uiState.title.isEmpty()) {
            etTitle.setText("")
            etTitle.hide()
            tvHint.show()
        } else {
            etTitle.setText(uiState.title)
            etTitle.show()
            tvHint.hide()
        }
    }

    /**
     * Unlike Generated, this leaves the description and the hint/title visibility unchanged.
     */
    private fun handleReadyState(uiState: PaintFinishUiState) = with(viewBinding) {
        activity.loadIcon(uiState.icon, ivIcon)
        etTitle.setText(uiState.title)
    }

    private fun handleSaveTitleSuccess() = with(viewBinding) {
        etTitle.clearFocus()
        UiUtils.showToast(R.string.paint_finish_save_title_success)
    }

    private fun handleErrorState(message: String) {
        // Loading is cleared before the toast so the spinner does not stay visible after a
        // failure.
        activity.showLoading(false)
        UiUtils.showToastText(message)
    }
}
