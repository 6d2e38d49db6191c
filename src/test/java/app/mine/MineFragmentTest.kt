package app.mine

import android.content.DialogInterface
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.api.StandIn
import app.member.MemberPreferences
import app.member.RenewDialog
import app.member.UserBean
import app.subscribe.StopAtAppTasks
import app.subscribe.StopBeforeExit
import app.waitUntil
import com.dravitro.common.base.WebViewActivity
import com.dravitro.member.MemberActivity
import com.valnonix.ai.camera.ui.mine.activity.AboutUsActivity
import com.valnonix.ai.camera.ui.mine.activity.VipManagementActivity
import com.xagz.camera.baibian.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {
    /**
     * Reads StandIn.server so it is initialised before any page in these tests makes a request.
     */
    init {
        StandIn.server
    }

    /**
     * The user must be stored before the fragment is attached, since commitNow creates its view at
     * once. Idling the looper then runs any posted UI work.
     */
    private fun minePage(user: UserBean): Pair<AppCompatActivity, MineFragment> {
        MemberPreferences.user = user
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = MineFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to fragment
    }

    /**
     * Returns the class name of the activity the click started, or null if none was started. Each
     * call consumes that recorded start, so consecutive checks don't see each other's results.
     */
    private fun View.opens(activity: AppCompatActivity): String? {
        performClick()
        return shadowOf(activity).nextStartedActivity?.component?.className
    }

    @Test
    fun aNonVipSeesTheGuideAndTheLinksOpenTheirScreens() {
        val (activity, fragment) = minePage(UserBean(uuid = "u1", vip = false))
        val root = fragment.requireView()
        // A non-VIP user sees the not-open description, and their uuid fills the user id line.
        assertEquals(activity.getString(R.string.vip_not_open_desc), root.findViewById<android.widget.TextView>(R.id.tv_member_status)!!.text)
        assertEquals(activity.getString(R.string.user_id, "u1"), root.findViewById<android.widget.TextView>(R.id.tv_user_id)!!.text)
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.cl_vip_guide)!!.visibility)
        // The crown is hidden for a non-VIP.
        assertEquals(View.GONE, root.findViewById<View>(R.id.iv_crown)!!.visibility)
        assertEquals(AboutUsActivity::class.java.name, root.findViewById<View>(R.id.container_about_us)!!.opens(activity))
        assertEquals(VipManagementActivity::class.java.name, root.findViewById<View>(R.id.cl_avatar)!!.opens(activity))
        // The guide row, visible for this non-VIP, leads to MemberActivity.
        assertEquals(MemberActivity::class.java.name, root.findViewById<View>(R.id.cl_vip_guide)!!.opens(activity))
    }

    @Test
    fun afterTheRestoreRefreshTheMineTabAndVipManagementShowTheServersId() {
        // An empty UserBean stands for a user with nothing stored before the restore.
        MemberPreferences.user = UserBean()
        val member = Robolectric.buildActivity(MemberActivity::class.java).setup().get()
        // tvReBuy opens a RenewDialog as a fragment of the member activity.
        member.binding.tvReBuy.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val restore = member.supportFragmentManager.fragments.filterIsInstance<RenewDialog>().single().binding
        // Clicks ivUserSelect only when it is not already selected, so the box ends up selected
        // either way before confirming.
        if (!restore.ivUserSelect.isSelected) restore.ivUserSelect.performClick()
        restore.tvConfirm.performClick()
        waitUntil { MemberPreferences.user.userId == "10001" }
        // The user id line shows the string "standin", not the numeric userId 10001.
        val id = member.getString(R.string.user_id, "standin")
        // Builds a fresh Mine page with the restored user and then a fresh VipManagementActivity;
        // both must show the same line.
        assertEquals(id, minePage(MemberPreferences.user).second.requireView().findViewById<TextView>(R.id.tv_user_id)!!.text)
        assertEquals(id, Robolectric.buildActivity(VipManagementActivity::class.java).setup().get().binding.tvUserId.text)
    }

    @Test
    fun aVipIsNotSentToTheMemberPage() {
        // The expire time is given as date and time, but the page shows only the date part,
        // 2030-01-02.
        val (activity, fragment) = minePage(UserBean(uuid = "u1", vip = true, vipExpireTime = "2030-01-02T03:04:05"))
        val root = fragment.requireView()
        assertEquals(activity.getString(R.string.member_expire_time, "2030-01-02"), root.findViewById<android.widget.TextView>(R.id.tv_member_status)!!.text)
        // For a VIP the guide click starts nothing, so opens returns null.
        assertNull(root.findViewById<View>(R.id.cl_vip_guide)!!.opens(activity))
    }

    @Test
    fun aboutUsOpensThePrivacyPage() {
        val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        // The privacy row of About Us opens WebViewActivity.
        assertEquals(WebViewActivity::class.java.name, about.findViewById<View>(R.id.container_privacy)!!.opens(about))
    }

    @Test
    @Config(shadows = [StopAtAppTasks::class])
    fun logoutAsksFirstThenClearsTheStoredUser() {
        val (activity, fragment) = minePage(UserBean(uuid = "u1", vip = true))
        val row = fragment.requireView().findViewById<View>(R.id.container_logout_account)!!
        assertEquals(activity.getString(R.string.logout_account), row.findViewById<TextView>(R.id.tv_title)!!.text)
        row.performClick()
        // Logout asks through an AlertDialog first.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // The positive button runs the logout, which ends in StopBeforeExit from the shadow; that
        // throw is expected and swallowed.
        try {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        } catch (expected: StopBeforeExit) {
        }
        // The stored user's uuid is null once the logout has cleared it.
        assertNull(MemberPreferences.user.uuid)
    }

    @Test
    fun theVipTabsRetryAndEmptyViewsShowTheirWords() {
        // visible() attaches the window so the view pager can lay out and create its pages.
        val activity = Robolectric.buildActivity(VipManagementActivity::class.java).setup().visible().get()
        val retry = activity.getString(R.string.retry)
        // Page 0 shows the retry text in tv_retry.
        assertEquals(retry, activity.fragments[0].requireView().findViewById<TextView>(R.id.tv_retry)!!.text)
        activity.binding.viewPager.currentItem = 1
        val records = activity.fragments[1]
        // Polls up to 100 times, 20 ms apart (about two seconds), idling the main looper until the
        // empty view shows. The assertions below fail if it never does.
        repeat(100) { if (records.view?.findViewById<View>(R.id.container_empty)?.visibility != View.VISIBLE) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
        val empty = records.requireView().findViewById<LinearLayout>(R.id.container_empty)!!
        assertEquals(View.VISIBLE, empty.visibility)
        // The first child of the empty container carries the no_records text.
        assertEquals(activity.getString(R.string.no_records), (empty.getChildAt(0) as TextView).text)
        assertEquals(retry, records.requireView().findViewById<TextView>(R.id.tv_retry)!!.text)
    }
}
