package app.tabs

import app.mediaedit.ImageTagBean
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

// 收集标签状态的收集器
class TabStateCollector(private val viewModel: TabViewModel) : FlowCollector<List<ImageTagBean>> {
    override suspend fun emit(value: List<ImageTagBean>) {
        // Selects the first tab; an empty list selects none.
        viewModel.tabState.update { it.copy(tabList = value, selectTabId = value.firstOrNull()?.id?.toString() ?: "") }
    }
}
