package app.tabs

import android.os.Looper
import app.api.StandIn
import app.mediaedit.ImageTagBean
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TabViewModelTest {
    init {
        StandIn.server
    }

    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(done())
    }

    @Test
    fun aTagIsPagedUntilAnEmptyPageEndsIt() {
        val vm = TabViewModel()
        vm.loadTabs()
        waitUntil { vm.tabState.value.tabList.isNotEmpty() }
        assertEquals("1", vm.tabState.value.selectTabId)
        vm.loadFeed(1, 0)
        waitUntil { vm.feedState.value.feedList.isNotEmpty() }
        assertEquals(listOf(1L, 1L), vm.feedState.value.feedList.map { it.tag!!.id })
        vm.loadMore()
        waitUntil { vm.feedState.value.isNoMoreData }
    }

    @Test
    fun anEmptyTagListLeavesTheEmptyState() {
        val vm = TabViewModel()
        runBlocking { TabStateCollector(vm).emit(emptyList<ImageTagBean>()) }
        assertEquals(BGUiState(), vm.tabState.value)
    }
}
