/*
 * Starts SubInfoActivity against a StandInServer of the test's own, where 10001 is marked paid. It
 * waits until the cancel button is enabled once the renewal is known, then checks that clicking it
 * shows a TipDialog. ConfigBean.SERVER_PROPERTY points at own during the test and is set back to
 * StandIn.server at the end.
 */
package com.tools.pay.ui

import android.os.Looper
import app.api.ConfigBean
import app.api.StandIn
import app.pay.TipDialog
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class SubInfoActivityTest {
    @Test
    fun cancelOnAnActiveRenewalOpensTheCancelDialog() {
        // A server of its own: only a paid user has a renewal to cancel.
        val own = StandInServer(0).apply { start() }
        System.setProperty(ConfigBean.SERVER_PROPERTY, own.baseUrl())
        own.markPaid("10001")
        val activity = Robolectric.buildActivity(SubInfoActivity::class.java).setup().get()
        // Waits up to 200 times 20 ms for cancelSub to become enabled; once it is, the remaining
        // passes do nothing.
        repeat(200) { if (!activity.mBinding.cancelSub.isEnabled) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
        assertTrue(activity.mBinding.cancelSub.isEnabled)
        activity.mBinding.cancelSub.performClick()
        // getLatestDialog returns the most recently created dialog, so the click must be what
        // created it.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is TipDialog && dialog.isShowing)
        own.stop()
        System.setProperty(ConfigBean.SERVER_PROPERTY, StandIn.server.baseUrl())
    }
}
