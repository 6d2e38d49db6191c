/*
 * Walks GuideActivity through its three pages with tv_next and checks that back works only on the
 * last page. It also checks that the guide shows only once, that skipping leads to the member page
 * or straight to MainActivity depending on MemberPreferences.freeTrialCount, and it renders the
 * next button. next() gets past both the pager animation and the click debounce, so calls can
 * follow one another. started() pops the next activity the given activity launched from
 * Robolectric's queue, so each launch can be read only once.
 */
package com.valnonix.ai.camera.ui.guide

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.api.StandIn
import app.member.MemberPreferences
import app.settings.AppSettings
import com.dravitro.member.MemberActivity
import com.valnonix.ai.camera.ui.home.MainActivity
import com.xagz.camera.baibian.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class GuideActivityTest {
    @Before
    fun setUp() {
        // Reading StandIn.server sets it up before each test starts an activity.
        StandIn.server
    }

    private fun launch() = Robolectric.buildActivity(GuideActivity::class.java).setup().visible().get()

    private fun GuideActivity.next() {
        findViewById<View>(R.id.tv_next)!!.performClick()
        // The pager fake-drags to the next page over 500 ms; the next click is debounced for 300 ms.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS)
        // The real sleep moves the wall clock past the 300 ms debounce, which idling the looper
        // alone does not do.
        Thread.sleep(350)
    }

    /**
     * Returns null when nothing was started.
     */
    private fun Activity.started() = shadowOf(this).nextStartedActivity?.component?.className

    @Test
    fun nextWalksThePagesBackLeavesFromTheLastAndTheGuideShowsOnce() {
        val guide = launch()
        assertEquals(guide.getString(R.string.guide_desc_1), guide.findViewById<TextView>(R.id.tv_desc)!!.text)
        // isShowGuide is expected to be true while the guide is showing on this first start.
        assertTrue(AppSettings.isShowGuide)
        guide.next()
        assertEquals(1, guide.pageIndex)
        assertEquals(guide.getString(R.string.guide_desc_2), guide.findViewById<TextView>(R.id.tv_desc)!!.text)
        // Back does nothing before the last page.
        guide.onBackPressedDispatcher.onBackPressed()
        assertFalse(guide.isFinishing)
        guide.next()
        assertEquals(guide.getString(R.string.guide_desc_3), guide.findViewById<TextView>(R.id.tv_desc)!!.text)
        guide.onBackPressedDispatcher.onBackPressed()
        // Back on the last page starts MainActivity and finishes the guide.
        assertEquals(MainActivity::class.java.name, guide.started())
        assertTrue(guide.isFinishing)

        // A second start skips the guide.
        val again = Robolectric.buildActivity(GuideActivity::class.java).create().get()
        assertEquals(MainActivity::class.java.name, again.started())
        assertTrue(again.isFinishing)
    }

    @Test
    fun aUserPastTheFreeUsesSeesTheMemberPageBeforeTheMainScreen() {
        // Three free uses already spent should send skip through the member page.
        MemberPreferences.freeTrialCount = 3
        val guide = launch()
        guide.findViewById<View>(R.id.tv_skip_guide)!!.performClick()
        // The member page is started for a result, tagged page_from page_splash, and the guide
        // stays open until that result comes back.
        val member = shadowOf(guide).nextStartedActivityForResult
        assertEquals(MemberActivity::class.java.name, member.intent.component!!.className)
        assertEquals("page_splash", member.intent.getStringExtra("page_from"))
        assertFalse(guide.isFinishing)
        // Even a cancelled result should lead on to MainActivity once the looper runs.
        shadowOf(guide).receiveResult(member.intent, Activity.RESULT_CANCELED, null)
        ShadowLooper.idleMainLooper()
        assertEquals(MainActivity::class.java.name, guide.started())
        assertTrue(guide.isFinishing)
    }

    @Test
    fun withFewerThanThreeUsesSkipGoesStraightToTheMainScreen() {
        // With only two uses spent, skip starts MainActivity directly and no member page is
        // started.
        MemberPreferences.freeTrialCount = 2
        val guide = launch()
        guide.findViewById<View>(R.id.tv_skip_guide)!!.performClick()
        assertEquals(MainActivity::class.java.name, guide.started())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theNextButtonShowsItsWordOnTheOrangeCircle() {
        val next = launch().findViewById<View>(R.id.tv_next)!!
        // The bitmap matches the laid-out size of the button, so its width and height must be
        // non-zero.
        val bitmap = Bitmap.createBitmap(next.width, next.height, Bitmap.Config.ARGB_8888)
        next.draw(Canvas(bitmap))
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        // At least one pixel must be exactly color_FFAF07.
        assertTrue(pixels.any { it == next.context.getColor(R.color.color_FFAF07) })
        // The word's strokes are dark on the orange.
        assertTrue(pixels.count { Color.alpha(it) == 255 && Color.red(it) + Color.green(it) + Color.blue(it) < 150 } > 50)
    }
}
