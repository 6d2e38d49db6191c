package app.subscribe

import android.os.Looper
import app.api.ApiResult
import app.api.StandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SubscribeViewModelTest {
    init {
        StandIn.server
    }

    @Test
    fun loadRecordsFillsBothTheInfoAndTheRecords() {
        val vm = SubscribeViewModel()
        vm.loadRecords()
        // Up to 200 rounds of 20 ms. Once both values have left Loading, the remaining rounds only
        // idle the looper, since return@repeat skips just the current round.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (vm.recordsState.value !is ApiResult.Loading && vm.subscribeResult.value !is ApiResult.Loading) return@repeat
            Thread.sleep(20)
        }
        // The stand-in has no subscription: no info, an empty record list.
        assertEquals(ApiResult.Success(null), vm.subscribeResult.value)
        assertTrue((vm.recordsState.value as ApiResult.Success).data!!.isEmpty())
    }
}
