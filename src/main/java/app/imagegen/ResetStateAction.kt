/*
 * Records the current paint id under the given task id, then marks the state Saved with that task
 * id as its title.
 */
package app.imagegen

import kotlinx.coroutines.flow.update

class ResetStateAction(
    private val viewModel: PaintFinishViewModel,
    private val taskId: String
) {
    suspend operator fun invoke() {
        viewModel.detailRepo.insertRecord(
            viewModel.uiState.value.id,
            taskId
        )
        viewModel.uiState.update { it.copy(event = PaintFinishEvent.Saved, title = taskId) }
    }
}
