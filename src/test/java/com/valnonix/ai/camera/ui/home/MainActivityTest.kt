/*
 * Reaches MainActivity the way the launcher does, by skipping GuideActivity. It then checks the
 * five tabs, back handling, the home tiles and banner, and the feeds that StandIn.server supplies
 * to the swap-face, hair and background tabs. selectTab switches through the TabLayout and returns
 * the selected fragment's view. texts and allViews walk view trees, and feedList waits for a
 * populated, shown list. Started intents are read from Robolectric's queue, and each read consumes
 * one.
 */
package com.valnonix.ai.camera.ui.home

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.api.StandIn
import app.member.MemberPreferences
import app.waitUntil
import com.dravitro.member.MemberActivity
import com.valnonix.ai.camera.ui.SelectPicActivity
import com.valnonix.ai.camera.ui.guide.GuideActivity
import com.valnonix.ai.camera.ui.paint.PaintActivity
import com.valnonix.ai.camera.ui.preview.MakePreviewActivity
import com.xagz.camera.baibian.R
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Before
    fun setUp() {
        // Reading StandIn.server sets it up before the guide and main screen are built.
        StandIn.server
    }


    /** The main screen as the launcher reaches it: the guide, skipped, starts it (past the free uses, after the member page). */
    private fun mainFromLauncher(): MainActivity {
        // Guide and member page state are not reset here, so each test's freeTrialCount decides
        // whether skip goes through the member page.
        val guide = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        guide.findViewById<View>(R.id.tv_skip_guide)!!.performClick()
        // When skip opened the member page for a result, a cancel is fed back, which lets the
        // guide go on to MainActivity.
        shadowOf(guide).nextStartedActivityForResult?.let { shadowOf(guide).receiveResult(it.intent, Activity.RESULT_CANCELED, null) }
        val intent = shadowOf(guide).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        // The intent the guide started is replayed, so MainActivity gets the launcher path's
        // extras.
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().visible().get()
    }

    /**
     * Selects the tab, idles so the ViewPager2 follows, and checks it did. The returned view comes
     * from fragments[index], which must already have a view.
     */
    private fun MainActivity.selectTab(index: Int): View {
        mBinding.homeTabLayout.getTabAt(index)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(index, mBinding.homeViewpager.currentItem)
        return fragments[index].requireView()
    }

    /**
     * Collects the text of visible TextViews depth-first. A view that is not VISIBLE drops its
     * whole subtree, and TextView is checked before ViewGroup.
     */
    private fun View.texts(): List<String> = when {
        visibility != View.VISIBLE -> emptyList()
        this is TextView -> listOf(text.toString())
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    private fun Activity.started() = shadowOf(this).nextStartedActivity?.component?.className

    /** The visible list of a tab's current feed page, once it shows items. */
    private fun View.feedList(): RecyclerView {
        var list: RecyclerView? = null
        waitUntil {
            // The FragmentStateAdapter filter skips the tab pagers' own inner RecyclerViews. The
            // list also needs adapter items and laid-out children, so a row can be clicked at
            // index 0.
            list = allViews(this).filterIsInstance<RecyclerView>().firstOrNull { it.isShown && it.adapter !is FragmentStateAdapter && (it.adapter?.itemCount ?: 0) > 0 && it.childCount > 0 }
            list != null
        }
        return list!!
    }

    /**
     * Returns the view and all its descendants in pre-order.
     */
    private fun allViews(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { allViews(v.getChildAt(it)) } else emptyList()

    @Test
    fun theLauncherLeadsToFiveTabsAndBackReturnsToTheFirstThenLeaves() {
        val main = mainFromLauncher()
        // single() fails unless each tab's custom view shows exactly one visible text.
        val titles = (0 until 5).map { main.mBinding.homeTabLayout.getTabAt(it)!!.customView!!.texts().single() }
        assertEquals(listOf(R.string.tab_home, R.string.tab_swap_face, R.string.tab_change_hair, R.string.tab_change_bg, R.string.tab_mine).map(main::getString), titles)
        // Every tab is visited in turn before the last one, so all their fragments get created.
        for (i in 0 until 4) main.selectTab(i)
        assertEquals(View.VISIBLE, main.selectTab(4).findViewById<View>(R.id.tv_member_status)!!.visibility)
        // Back from the Mine tab returns to the first tab instead of leaving.
        main.onBackPressedDispatcher.onBackPressed()
        assertEquals(0, main.mBinding.homeViewpager.currentItem)
        assertFalse(main.isFinishing)
        main.onBackPressedDispatcher.onBackPressed()
        // On the first tab, the first back still keeps the activity; only the next one finishes
        // it.
        assertFalse(main.isFinishing)
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun homeTilesOpenTheirPagesAndSwitchTabs() {
        // Three spent uses make the VIP icon visible on the home tab.
        MemberPreferences.freeTrialCount = 3
        val main = mainFromLauncher()
        val home = main.selectTab(0)
        assertTrue(home.texts().containsAll(listOf(R.string.home_title, R.string.home_hot_features, R.string.home_ai_drawing_label).map(main::getString)))
        val vip = home.findViewById<View>(R.id.iv_vip_icon)!!
        assertEquals(View.VISIBLE, vip.visibility)
        vip.performClick()
        assertEquals(MemberActivity::class.java.name, main.started())
        home.findViewById<View>(R.id.container_ai_drawing)!!.performClick()
        assertEquals(PaintActivity::class.java.name, main.started())
        home.findViewById<View>(R.id.container_old_of_you)!!.performClick()
        val select = shadowOf(main).nextStartedActivity
        assertEquals(SelectPicActivity::class.java.name, select.component!!.className)
        // old_of_you opens SelectPicActivity with a SelectUiState whose transformType is 6.
        assertEquals(6, select.getParcelableExtra<app.selectpic.ui.SelectUiState>("param_ui_state")!!.transformType)
        home.findViewById<View>(R.id.container_koutu)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The koutu tile opens no activity; it switches the pager to tab 3.
        assertEquals(3, main.mBinding.homeViewpager.currentItem)
    }

    @Test
    fun bannerPagesOpenThePickPhotoPageOrSwitchTabs() {
        val main = mainFromLauncher()
        val banner = main.selectTab(0).findViewById<Banner<*, *>>(R.id.banner)!!
        fun clickPage(index: Int) {
            // The banner is moved to index + 1, so clickPage's zero-based page numbers are one
            // less than the banner's item positions. No animation is used.
            banner.setCurrentItem(index + 1, false)
            shadowOf(Looper.getMainLooper()).idle()
            (banner.viewPager2.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(banner.currentItem)!!.itemView.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The third page (type 1) opens the pick-photo page for the cartoon effect.
        clickPage(2)
        val select = shadowOf(main).nextStartedActivity
        assertEquals(SelectPicActivity::class.java.name, select.component!!.className)
        // This banner page leads to SelectPicActivity with transformType 1.
        assertEquals(1, select.getParcelableExtra<app.selectpic.ui.SelectUiState>("param_ui_state")!!.transformType)
        // The fourth page (type 11) switches to the change-background tab.
        clickPage(3)
        // This banner page opens nothing and switches the pager to tab 3 instead.
        assertEquals(3, main.mBinding.homeViewpager.currentItem)
    }

    @Test
    fun theVipIconHidesWhileFreeUsesRemain() {
        // Two spent uses leave free uses, so the VIP icon is GONE.
        MemberPreferences.freeTrialCount = 2
        val home = mainFromLauncher().selectTab(0)
        assertEquals(View.GONE, home.findViewById<View>(R.id.iv_vip_icon)!!.visibility)
    }

    @Test
    fun swapFaceShowsTheCategoriesAndAnItemOpensTheMakePreview() {
        val main = mainFromLauncher()
        val tab = main.selectTab(1)
        // Waits for the category labels, which come from the server.
        waitUntil { tab.texts().containsAll(listOf("Popular", "Scenery")) }
        val list = tab.feedList()
        // The tile's picture replaces its solid placeholder once the stand-in serves it.
        waitUntil { (list.getChildAt(0) as ImageView).drawable !is ColorDrawable }
        list.getChildAt(0).performClick()
        val preview = shadowOf(main).nextStartedActivity
        assertEquals(MakePreviewActivity::class.java.name, preview.component!!.className)
        // Swap-face templates are previewed as their video.
        assertEquals(2, preview.getIntExtra("param_type", 0))
        assertTrue(preview.getStringExtra("param_url")!!.endsWith(".mp4"))
    }

    @Test
    fun hairShowsItsTabsAndFeeds() {
        val main = mainFromLauncher()
        val tab = main.selectTab(2)
        waitUntil { tab.texts().containsAll(listOf("Popular", "Scenery")) }
        tab.feedList().getChildAt(0).performClick()
        val preview = shadowOf(main).nextStartedActivity
        assertEquals(MakePreviewActivity::class.java.name, preview.component!!.className)
        // Hair templates are previewed as their image.
        assertEquals(1, preview.getIntExtra("param_type", 0))
    }

    @Test
    fun backgroundShowsTheServerTagsAndAnItemOpensTheMakePreview() {
        val main = mainFromLauncher()
        val tab = main.selectTab(3)
        // The background tab's tag names come from the server.
        waitUntil { tab.texts().containsAll(listOf("Plain", "Nature")) }
        tab.feedList().getChildAt(0).performClick()
        assertEquals(MakePreviewActivity::class.java.name, main.started())
    }
}
