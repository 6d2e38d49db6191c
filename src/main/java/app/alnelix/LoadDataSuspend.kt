package app.alnelix

import kotlinx.coroutines.CoroutineScope

/** Loads the painting [paintId] into the detail state. */
class LoadDataSuspend(private val viewModel: AlneLixViewModel, private val paintId: Long) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadData(paintId)
    }
}
