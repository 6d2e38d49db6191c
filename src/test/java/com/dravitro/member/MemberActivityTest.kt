/*
 * Drives MemberActivity under Robolectric against StandIn.server and, in some tests, against a
 * StandInServer of their own. It checks SKU loading, which pay fragment gets chosen, how purchases
 * end, and the boolean result the page hands back to its opener. All tests share process-wide
 * state: PayManager.userInfoState, PayPrefs.isVip, MemberPreferences.freeTrialCount and the
 * ConfigBean.SERVER_PROPERTY system property. So @Before resets the user, and tests that point the
 * property elsewhere set it back to StandIn.server's URL when they finish. Asynchronous loading
 * and paying are awaited with until, which idles the main looper between polls.
 */
package com.dravitro.member

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import app.api.ConfigBean
import app.api.StandIn
import app.member.MemberPreferences
import app.mine.MineFragment
import app.pay.PayManager
import app.pay.PayPrefs
import app.ui.MemberFragment
import app.ui.MemberFragment2
import app.ui.MemberPayFragment
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tools.pay.ui.RealWXEntryActivity
import com.xagz.camera.baibian.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer

/** The member page against the stand-in pay server, which answers unpaid. */
@RunWith(RobolectricTestRunner::class)
class MemberActivityTest {
    /**
     * Reading StandIn.server in the constructor sets it up before any test builds an activity that
     * talks to the server address.
     */
    init {
        StandIn.server
    }

    @Before
    fun noUserYet() {
        // Objects outlive a test in the shared sandbox: start from no signed-in user.
        PayManager.userInfoState.value = null
        // Both the user flow and the cached VIP flag are reset, because the assertions below read
        // each of them.
        PayPrefs.isVip = false
    }

    /**
     * Polls up to 200 times, running all posted main-looper work before each check and sleeping 20
     * ms after a miss, so background threads get roughly 4 s. On timeout it returns without
     * failing, and the assertion that follows reports the problem.
     */
    private fun until(done: () -> Boolean) {
        // Each pass idles first, so work posted by the previous check still runs before the next
        // one.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    /**
     * Builds a fresh member page and finishes it straight away, then reads the boolean the page
     * put in its result intent under result_param_key. A missing key reads as false.
     */
    private fun memberPageResult(): Boolean {
        val activity = Robolectric.buildActivity(MemberActivity::class.java).setup().get()
        activity.finish()
        return shadowOf(activity).resultIntent.getBooleanExtra("result_param_key", false)
    }

    @Test
    fun theSkusShowAndAPurchaseLeavesTheUserUnpaid() {
        val activity = Robolectric.buildActivity(MemberActivity::class.java).setup().get()
        // loadingState stays null until the SKU list arrives; each entry's second element is the
        // product.
        until { activity.viewModel.loadingState.value != null }
        val skus = activity.viewModel.loadingState.value!!
        // The products are expected in the same order the server lists them.
        assertEquals(listOf("sku-month", "sku-year", "sku-year-alipay"), skus.map { it.second.getSkuId() })
        // For this SKU list the page hosts MemberFragment2 in cl_pay_group.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.cl_pay_group) is MemberFragment2)

        // WeChat is not installed: the order is made, the payment never completes.
        activity.viewModel.startPurchase(activity, skus[0].second)
        // purchaseState is set once the purchase attempt ends; its second element says whether it
        // was paid.
        until { activity.viewModel.purchaseState.value != null }
        assertFalse(activity.viewModel.purchaseState.value!!.second)
        // Checks the cached flag and the fetched user, so a VIP set through either path fails the
        // test.
        assertFalse(PayPrefs.isVip || PayManager.userInfoState.value?.isVip() == true)
    }

    /**
     * visible() attaches the window so views get real sizes, and the wait covers the pay
     * fragment's view, which appears after setup returns.
     */
    private fun memberPage(): MemberActivity =
        Robolectric.buildActivity(MemberActivity::class.java).setup().visible().get().also { activity ->
            until { activity.supportFragmentManager.findFragmentById(R.id.cl_pay_group)?.view != null }
        }

    /**
     * Counts this view and every descendant with the given id, recursing depth-first; a plain View
     * adds only itself.
     */
    private fun View.count(id: Int): Int = (if (this.id == id) 1 else 0) + ((this as? ViewGroup)?.children?.sumOf { it.count(id) } ?: 0)

    /**
     * True only when the clipped visible rectangle is as tall as the view, meaning no part is cut
     * off above or below. Horizontal clipping is not checked.
     */
    private fun View.fullyOnScreen() = Rect().let { getGlobalVisibleRect(it) && it.height() == height }

    /**
     * The qualifiers give a phone-sized 393 by 851 dp window, so the page is taller than the
     * screen.
     */
    @Test
    @Config(qualifiers = "w393dp-h851dp")
    fun fromTheMineTabAPhoneSeesOneHeaderScrollsToThePlansAndATapSelectsTheSecond() {
        // MineFragment is hosted in a bare activity so its VIP guide can be clicked.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, MineFragment()).commitNow()
        host.findViewById<View>(R.id.cl_vip_guide)!!.performClick()
        // The intent MineFragment started is replayed into MemberActivity, so the page gets the
        // same extras the Mine tab sends.
        val activity = Robolectric.buildActivity(MemberActivity::class.java, shadowOf(host).nextStartedActivity).setup().visible().get()
        until { activity.supportFragmentManager.findFragmentById(R.id.cl_pay_group)?.view != null }
        // Counting iv_close over the whole window catches a header added both by the activity and
        // by its fragment.
        assertEquals(1, activity.window.decorView.count(R.id.iv_close))
        assertEquals(6, activity.binding.userRecyclerview.adapter!!.itemCount)
        val page = activity.supportFragmentManager.findFragmentById(R.id.cl_pay_group) as MemberFragment2
        assertEquals(activity.getString(R.string.member_buy_now), page.binding.renewNow.text)
        assertEquals(activity.getString(R.string.member_restore), activity.binding.tvReBuy.text)
        // The page is taller than the phone's window: it scrolls to the plans, Buy and Restore.
        val scroll = activity.binding.clPayGroup.parent.parent as NestedScrollView
        assertTrue(scroll.getChildAt(0).height > scroll.height)
        // Scrolling by the full content height is clamped by NestedScrollView to its maximum
        // scroll, which leaves the view at the bottom.
        scroll.scrollTo(0, scroll.getChildAt(0).height)
        val rows = page.binding.rvVip
        assertTrue(listOf(rows, page.binding.renewNow, activity.binding.tvReBuy).all { it.fullyOnScreen() })
        // Two plan rows are laid out, so the row at adapter position 1 has a view holder to click.
        assertEquals(2, rows.childCount)
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("Yearly", page.selectedPlan!!.detail)
        assertEquals("sku-year", page.selectedProduct!!.getSkuId())
    }

    @Test
    fun eachPlanListSelectsItsPayFragmentWithThePlansOnScreen() {
        // This test's own server, so its SKU lists don't touch StandIn.server.
        val own = StandInServer(0).apply { start() }
        System.setProperty(ConfigBean.SERVER_PROPERTY, own.baseUrl())
        // name and detail both equal the id, so the text on renewNow shows which SKU is selected;
        // skuType, onTrial, price and payChannel vary per case.
        fun plan(id: String, type: Int, trial: Int, price: Int, channel: Int = 0) =
            """{"id":"$id","name":"$id","detail":"$id","days":30,"price":$price,"showPrice":2500,"skuType":$type,"payChannel":$channel,"customBusinessType":2,"onTrial":$trial}"""

        // Type 1 SKUs, one of them a trial, lead to MemberFragment showing both as rows.
        own.setSkus("[${plan("trial", 1, 1, 100)}, ${plan("month", 1, 0, 1800)}]")
        val normal = memberPage().supportFragmentManager.findFragmentById(R.id.cl_pay_group) as MemberFragment
        assertEquals(2, normal.binding.rvVip.childCount)

        // Three type 4 SKUs lead to MemberPayFragment: two on channel 0 at coupon and full price,
        // and one on channel 1 at coupon price.
        own.setSkus("[${plan("coupon-wx", 4, 0, 1800)}, ${plan("full-wx", 4, 0, 2500)}, ${plan("coupon-ali", 4, 0, 1800, 1)}]")
        val coupon = memberPage().supportFragmentManager.findFragmentById(R.id.cl_pay_group) as MemberPayFragment
        assertEquals("coupon-wx", coupon.binding.renewNow.text)
        // Each ivCoupon click flips between the coupon and full-price SKU of the current channel.
        coupon.binding.ivCoupon.performClick()
        assertEquals("full-wx", coupon.binding.renewNow.text)
        // The second click turns the coupon back on, so switching to Alipay should pick the coupon
        // SKU on channel 1.
        coupon.binding.ivCoupon.performClick()
        coupon.binding.rbAlipay.performClick()
        assertEquals("coupon-ali", coupon.binding.renewNow.text)
        // The server is stopped before the property is pointed back at StandIn.server.
        own.stop()
        System.setProperty(ConfigBean.SERVER_PROPERTY, StandIn.server.baseUrl())
    }

    @Test
    fun buyingWithAlipayEndsAtTheSdksUnpaidAnswer() {
        val activity = memberPage()
        val page = activity.supportFragmentManager.findFragmentById(R.id.cl_pay_group) as MemberFragment2
        page.binding.rbAlipay.performClick()
        // Choosing Alipay switches the selection to the SKU listed for that channel.
        assertEquals("sku-year-alipay", page.selectedProduct!!.getSkuId())
        // The click happens only when ivUserSelect is unselected, so the purchase starts with it
        // selected.
        if (!page.binding.ivUserSelect.isSelected) page.binding.ivUserSelect.performClick()
        page.binding.renewNow.performClick()
        until { activity.viewModel.purchaseState.value != null }
        assertFalse(activity.viewModel.purchaseState.value!!.second)
        // After the purchase ends, skuListState is expected to be null.
        assertNull(activity.viewModel.skuListState.value)
        assertFalse(PayPrefs.isVip)
    }

    @Test
    fun thePageLetsTheOpenerGoOnOnlyForVipOrFewerThanThreeTrials() = runBlocking {
        // A server of its own, so the user it marks paid stays paid only here.
        val own = StandInServer(0).apply { start() }
        System.setProperty(ConfigBean.SERVER_PROPERTY, own.baseUrl())
        // Two free uses: the page reports true to its opener without any payment.
        MemberPreferences.freeTrialCount = 2
        assertTrue(memberPageResult())
        // At three uses the result turns false, so three is the limit.
        MemberPreferences.freeTrialCount = 3
        assertFalse(memberPageResult())

        // A fetched user who has not paid still gets false.
        PayManager.fetchUserInfo()
        assertFalse(memberPageResult())
        // Once own marks 10001 paid, a fresh fetch makes the user VIP, and the result is true even
        // with three uses spent.
        own.markPaid("10001")
        PayManager.fetchUserInfo()
        assertTrue(memberPageResult())
        own.stop()
        // The paid user from own is cleared so later tests don't see a VIP.
        PayManager.userInfoState.value = null
    }

    @Test
    fun weChatCancelAndFailureReachThePendingPayment() {
        // Each pair is the errCode passed to onResp and the value expected in the pending flow: -2
        // and -1 pass through unchanged, while -5 is expected to arrive as -1.
        for ((errCode, expected) in listOf(-2 to -2, -1 to -1, -5 to -1)) {
            // A replay of one keeps the emitted value in replayCache, so it can be read without a
            // collector.
            val pending = MutableSharedFlow<Int>(1)
            // RealWXEntryActivity is expected to emit into whatever flow PayManager.pendingResult
            // holds at the time onResp runs.
            PayManager.pendingResult = pending
            val activity = Robolectric.buildActivity(RealWXEntryActivity::class.java).setup().get()
            activity.onResp(PayResp().apply { this.errCode = errCode })
            assertEquals(expected, pending.replayCache.single())
            // The entry activity finishes itself after handling each response.
            assertTrue(activity.isFinishing)
        }
    }
}
