/*
 * Copies the screen arguments into the view model state. It then collects the DAO's list flow with
 * the upstream on IO, maps each emission to rows, and the collector writes them into picList.
 */
package app.make

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update

internal class PicListLoader(
    private val viewModel: MakePreviewViewModel,
    private val title: String,
    private val url: String,
    private val urlType: Int,
    private val isDark: Boolean,
    private val preferUrl: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        viewModel.uiState.update {
            it.copy(
                title = title,
                url = url,
                urlType = urlType,
                isDark = isDark
            )
        }
        val dao = viewModel.paintDaoHolder.value.getDao()
        // collect suspends for as long as the flow keeps emitting, so code after this call runs
        // only once the flow completes.
        dao.getAll().flowOn(Dispatchers.IO).collect(ItemMapper(PicListCollector(viewModel), viewModel, preferUrl))
    }
}
