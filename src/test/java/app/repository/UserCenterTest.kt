/*
 * Each test starts its own StandInServer on a free port and points ConfigBean.SERVER_PROPERTY at
 * it, restoring the old value afterwards. That way the user and SKU repositories talk only to this
 * server. One test follows a user from not VIP to VIP once the server marks them paid; the other
 * checks the SKU list order and prices.
 */
package app.repository

import app.api.ConfigBean
import app.member.MemberPreferences
import app.pay.PayPrefs
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/** The app's own pay/user client (UserApi, set up by App.onCreate) against a stand-in server of its own. */
@RunWith(RobolectricTestRunner::class)
class UserCenterTest {
    /**
     * Port 0 lets the system pick a free port. JUnit builds one instance per test, so each test
     * starts a fresh server.
     */
    private val server = StandInServer(0).apply { start() }
    /**
     * The property's prior value, kept so restore can put it back or clear it.
     */
    private val before = System.getProperty(ConfigBean.SERVER_PROPERTY)

    @Before
    fun pointAtServer() {
        // Set before each test so requests reach this instance's server.
        System.setProperty(ConfigBean.SERVER_PROPERTY, server.baseUrl())
    }

    @After
    fun restore() {
        server.stop()
        if (before == null) System.clearProperty(ConfigBean.SERVER_PROPERTY) else System.setProperty(ConfigBean.SERVER_PROPERTY, before)
    }

    @Test
    fun theUserBecomesVipOnlyAfterTheServerSaysSo() = runBlocking {
        // The two-string request answers false while nothing is paid.
        assertFalse(SuspendTwoStringRequest("a", "b")())
        assertFalse(UserCenterRepository().userDetailFlow().first().vip)
        assertFalse(PayPrefs.isVip || MemberPreferences.user.vip)

        // Marking user 10001 paid is the only change between the two detail reads.
        server.markPaid("10001")
        val user = UserCenterRepository().userDetailFlow().first()
        // A single detail read updates both PayPrefs.isVip and the stored user.
        assertTrue(user.vip && PayPrefs.isVip && MemberPreferences.user.vip)
        assertEquals("10001", user.userId)
    }

    @Test
    fun theSkuListComesFromTheServer() = runBlocking {
        val skus = SkuRepository().fetchSkuList()!!
        assertEquals(listOf("sku-month", "sku-year", "sku-year-alipay"), skus.map { it.second.getSkuId() })
        // The prices follow the SKU order above; the two yearly entries share 9800.
        assertEquals(listOf(1800, 9800, 9800), skus.map { it.first.discountPrice })
    }
}
