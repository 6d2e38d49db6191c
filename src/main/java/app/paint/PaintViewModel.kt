/*
 * Holds a paint repository that is created lazily on first access, and a mutable UI state that
 * observers read through the read-only uiState.
 */
package app.paint

import androidx.lifecycle.ViewModel
import app.norvinor.PaintRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * ViewModel 管理业务数据，并通过 StateFlow 暴露 UI 状态。
 */
class PaintViewModel : ViewModel() {
    
    val repository: PaintRepository by lazy {
        PaintRepository()
    }
    
    val state = MutableStateFlow(PaintUiState())
    val uiState: StateFlow<PaintUiState> = state.asStateFlow()
}
