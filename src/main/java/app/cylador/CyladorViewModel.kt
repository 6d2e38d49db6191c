package app.cylador

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Activity-scoped state of the swap-face tab: its template category tabs and their loading code. */
class CyladorViewModel : ViewModel() {
    val mutableUiState = MutableStateFlow(CyladorUiState())
    val uiState: StateFlow<CyladorUiState> = mutableUiState.asStateFlow()
    val logTag: String? = CyladorFragment::class.java.simpleName
}
