/*
 * Runs CommonFeedViewModel.loadFeed against the server reached through StandIn and waits on its
 * uiState. The tests check that pages are numbered and appended, that an empty page leaves the
 * list as it was, and that a failed page does not advance the page count.
 */
package app.feed

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import app.api.StandIn
import com.valnonix.ai.camera.app.util2.NetworkCache
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CommonFeedViewModelTest {

    /**
     * Reading StandIn.server runs its initialisation. Clearing NetworkCache.connectivityManager
     * keeps one test's value from carrying into the next.
     */
    @Before
    fun setUp() {
        StandIn.server
        NetworkCache.connectivityManager = null
    }

    /**
     * Polls for up to 10 s, idling the main looper on each pass so posted state updates arrive. On
     * timeout it returns the current state, so the failing assertion shows it.
     */
    private fun CommonFeedViewModel.await(until: (CommonFeedUiState) -> Boolean): CommonFeedUiState {
        val end = System.currentTimeMillis() + 10_000
        while (!until(uiState.value) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return uiState.value
    }

    @Test
    fun pagesAppendFromTheServerAndAnEmptyPageKeepsTheList() {
        val vm = CommonFeedViewModel()
        vm.loadFeed("1")
        val first = vm.await { it.page == 1 }
        assertEquals(CommonFeedUiState.State.LOADED, first.state)
        assertEquals(3, first.totalCount)
        assertEquals(listOf("101", "102", "103"), first.feedList.map { it.id })
        vm.loadFeed("1")
        val second = vm.await { it.page == 2 }
        assertEquals(3, second.feedList.size)
    }

    @Test
    fun aFailedPageIsAskedForAgain() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = cm.activeNetworkInfo
        // With no active network the load fails, leaving state ERROR and page still 0, and the
        // next call asks for page 1 again.
        shadowOf(cm).setActiveNetworkInfo(null)
        val vm = CommonFeedViewModel()
        vm.loadFeed("1")
        val failed = vm.await { it.state == CommonFeedUiState.State.ERROR }
        assertEquals(CommonFeedUiState.State.ERROR, failed.state)
        assertEquals(0, failed.page)
        shadowOf(cm).setActiveNetworkInfo(online)
        vm.loadFeed("1")
        assertEquals(1, vm.await { it.page == 1 }.page)
    }
}
