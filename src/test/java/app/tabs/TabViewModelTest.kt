package app.tabs

import app.api.StandIn
import app.mediaedit.ImageTagBean
import app.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TabViewModelTest {
    init {
        StandIn.server
    }

    @Test
    fun aTagIsPagedUntilAnEmptyPageEndsIt() {
        val vm = TabViewModel()
        vm.loadTabs()
        waitUntil { vm.tabState.value.tabList.isNotEmpty() }
        // The first tag, id "1", is selected after loading.
        assertEquals("1", vm.tabState.value.selectTabId)
        vm.loadFeed(1, 0)
        waitUntil { vm.feedState.value.feedList.isNotEmpty() }
        // The first page holds two items, both tagged 1.
        assertEquals(listOf(1L, 1L), vm.feedState.value.feedList.map { it.tag!!.id })
        vm.loadMore()
        waitUntil { vm.feedState.value.isNoMoreData }
    }

    @Test
    fun anEmptyTagListLeavesTheEmptyState() {
        val vm = TabViewModel()
        // Feeds an empty list straight to the collector; the state must still equal a fresh
        // BGUiState.
        runBlocking { TabStateCollector(vm).emit(emptyList<ImageTagBean>()) }
        assertEquals(BGUiState(), vm.tabState.value)
    }
}
