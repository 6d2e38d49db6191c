/*
 * Loads one paint record through a cache-backed repository action and copies it into a state flow
 * that the screen observes. loadData builds a cold flow, runs the load on the IO dispatcher, drops
 * null results and merges each record into uiState. The merge leaves the copy and download
 * counters untouched. Because the mutable flow is public, click listeners also update it directly.
 */
package app.alnelix

import androidx.lifecycle.ViewModel
import app.norvinor.CacheLoadAction
import app.norvinor.PaintRepository
import app.paint2.PaintSize
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update

class AlneLixViewModel : ViewModel() {
    /**
     * The repository is created on the first loadData call and reused after that.
     */
    private val repository by lazy {
        PaintRepository()
    }

    val uiState: MutableStateFlow<AlneLixUiState> = MutableStateFlow(AlneLixUiState())
    val uiStateFlow = uiState.asStateFlow()

    suspend fun loadData(paintId: Long) {
        val loadAction = CacheLoadAction(repository, paintId)
        flow {
            // A failed load is rethrown through collect to whoever called loadData; no row, no update.
            loadAction(this)
        }
            .flowOn(Dispatchers.IO)
            .filterNotNull()
            .collect {
                uiState.update { current ->
                    current.copy(
                        id = it.id,
                        icon = it.imagePath,
                        title = it.title,
                        description = it.description,
                        imageStyle = it.imageStyle,
                        imageType = when (it.imageType) {
                            // Code 1 maps to portrait and 2 to square; any other code, 0 included,
                            // falls through to landscape.
                            1 -> PaintSize.PortraitSize.INSTANCE
                            2 -> PaintSize.SquareSize.INSTANCE
                            else -> PaintSize.LandscapeSize.INSTANCE
                        }
                    )
                }
            }
    }
}
