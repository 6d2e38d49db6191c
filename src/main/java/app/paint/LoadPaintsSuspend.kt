package app.paint

import kotlinx.coroutines.CoroutineScope

/** Loads the gallery list into the view model's state (see [ItemsCollector]). */
class LoadPaintsSuspend(private val viewModel: PaintViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ItemsCollector(viewModel).collectItems()
    }
}
