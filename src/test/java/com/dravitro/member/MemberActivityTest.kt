package com.dravitro.member

import android.os.Looper
import app.api.ConfigBean
import app.api.StandIn
import app.member.MemberPreferences
import app.pay.PayManager
import app.pay.PayPrefs
import app.ui.MemberFragment2
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tools.pay.ui.RealWXEntryActivity
import com.xagz.camera.baibian.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** The member page against the stand-in pay server, which answers unpaid. */
@RunWith(RobolectricTestRunner::class)
class MemberActivityTest {
    init {
        StandIn.server
    }

    @Before
    fun noUserYet() {
        // Objects outlive a test in the shared sandbox: start from no signed-in user.
        PayManager.userInfoState.value = null
        PayPrefs.isVip = false
    }

    private fun until(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    private fun memberPageResult(): Boolean {
        val activity = Robolectric.buildActivity(MemberActivity::class.java).setup().get()
        activity.finish()
        return shadowOf(activity).resultIntent.getBooleanExtra("result_param_key", false)
    }

    @Test
    fun theSkusShowAndAPurchaseLeavesTheUserUnpaid() {
        val activity = Robolectric.buildActivity(MemberActivity::class.java).setup().get()
        until { activity.viewModel.loadingState.value != null }
        val skus = activity.viewModel.loadingState.value!!
        assertEquals(listOf("sku-month", "sku-year"), skus.map { it.second.getSkuId() })
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.cl_pay_group) is MemberFragment2)

        // WeChat is not installed: the order is made, the payment never completes.
        activity.viewModel.startPurchase(activity, skus[0].second)
        until { activity.viewModel.purchaseState.value != null }
        assertFalse(activity.viewModel.purchaseState.value!!.second)
        assertFalse(PayPrefs.isVip || PayManager.userInfoState.value?.isVip() == true)
    }

    @Test
    fun thePageLetsTheOpenerGoOnOnlyForVipOrFewerThanThreeTrials() = runBlocking {
        // A server of its own, so the user it marks paid stays paid only here.
        val own = StandInServer(0).apply { start() }
        System.setProperty(ConfigBean.SERVER_PROPERTY, own.baseUrl())
        MemberPreferences.freeTrialCount = 2
        assertTrue(memberPageResult())
        MemberPreferences.freeTrialCount = 3
        assertFalse(memberPageResult())

        PayManager.fetchUserInfo()
        assertFalse(memberPageResult())
        own.markPaid("10001")
        PayManager.fetchUserInfo()
        assertTrue(memberPageResult())
        own.stop()
        PayManager.userInfoState.value = null
    }

    @Test
    fun weChatCancelAndFailureReachThePendingPayment() {
        for ((errCode, expected) in listOf(-2 to -2, -1 to -1, -5 to -1)) {
            val pending = MutableSharedFlow<Int>(1)
            PayManager.pendingResult = pending
            val activity = Robolectric.buildActivity(RealWXEntryActivity::class.java).setup().get()
            activity.onResp(PayResp().apply { this.errCode = errCode })
            assertEquals(expected, pending.replayCache.single())
            assertTrue(activity.isFinishing)
        }
    }
}
