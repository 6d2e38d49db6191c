/*
 * Applies each state to the screen. The title is set only when it is non-empty, so an empty title
 * keeps the old text. The root background is black or white by isDark, and picList is submitted to
 * the adapter.
 */
package app.make

import com.valnonix.ai.camera.ui.preview.MakePreviewActivity
import com.xagz.camera.baibian.R

internal class UiStateUpdater(private val activity: MakePreviewActivity) : suspend (MakePreviewUiState) -> Unit {
    override suspend fun invoke(state: MakePreviewUiState) = update(state)

    fun update(state: MakePreviewUiState) {
        if (state.title.isNotEmpty()) {
            activity.binding.headBar.binding.tvTitle.text = state.title
        }
        if (state.isDark) {
            activity.binding.rootLayout.setBackgroundResource(R.color.black)
        } else {
            activity.binding.rootLayout.setBackgroundResource(R.color.white)
        }
        activity.adapterProvider.submitList(state.picList)
    }
}
