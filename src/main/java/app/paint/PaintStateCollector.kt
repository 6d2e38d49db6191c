/*
 * Sends each new item list to the activity's helper adapter; while that adapter holds no rows, it
 * is also set on the recycler view.
 */
package app.paint

import com.valnonix.ai.camera.ui.paint.PaintActivity

class PaintStateCollector(private val activity: PaintActivity) {

    suspend fun collect(uiState: PaintUiState) {
        val binding = activity.binding
        if (activity.helper.itemCount > 0) {
            activity.helper.submitList(uiState.items)
        } else {
            activity.helper.submitList(uiState.items)
            binding.recyclerView.adapter = activity.helper
        }
    }
}
