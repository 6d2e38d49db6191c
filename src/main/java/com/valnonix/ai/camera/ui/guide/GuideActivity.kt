/*
 * Runs the one-time onboarding screen and decides where the app goes next. On a later start, the
 * stored flag sends control straight to routeFromSplash. On the first start, it sets up a
 * ViewPager2 of guide fragments that the user cannot swipe, and hands paging to the Next, Skip and
 * page-change callbacks, each given this activity. showPage updates the text and image shown above
 * the pager. routeFromSplash opens MainActivity for VIP users or users with fewer than three free
 * trials, and opens the member page for everyone else.
 */
package com.valnonix.ai.camera.ui.guide

import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.annotation.KeepAnnotation2
import com.bumptech.glide.manager.StatusBarHelper
import com.valnonix.ai.camera.ui.home.MainActivity
import databinding.ActivityGuideBinding
import app.guide.BackPressCallback
import app.guide.GuideFragment
import guide.GuidePageChangeCallback
import guide.GuidePages
import app.guide.NextClickListener
import guide.SkipClickListener
import app.member.MemberLauncherActivity
import app.member.MemberPreferences
import app.pay.PayHelper
import app.pay.PayManager
import app.pay.PayPrefs
import app.settings.AppSettings

@KeepAnnotation2
class GuideActivity : MemberLauncherActivity() {

    /**
     * The current guide page index starts at 0, so setup shows the first entry of
     * GuidePages.pages.
     */
    var pageIndex = 0
    val binding: ActivityGuideBinding by lazy {
        ActivityGuideBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The guide shows once; later starts route straight on.
        if (AppSettings.isShowGuide) {
            routeFromSplash(this)
            return
        }
        setContentView(binding.root)
        StatusBarHelper.setUp(this, true)

        onBackPressedDispatcher.addCallback(onBackPressed = BackPressCallback(this))
        showPage(pageIndex)
        binding.tvNext.setOnClickListener(NextClickListener(binding.tvNext, this))
        binding.tvSkipGuide.setOnClickListener(SkipClickListener(binding.tvSkipGuide, this))
        // With user input off, the pager moves only when code changes its page.
        binding.viewPager.isUserInputEnabled = false
        // This first use creates the lazy adapter. Setting the limit to the page count keeps every
        // guide fragment alive at once.
        binding.viewPager.offscreenPageLimit = pagerAdapter.itemCount
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.registerOnPageChangeCallback(GuidePageChangeCallback(
            this
        )
        )
        // The flag is set as soon as setup finishes, so a user who leaves partway through the
        // guide is routed directly on the next start.
        AppSettings.isShowGuide = true
    }

    fun showPage(position: Int) {
        // The position must lie within GuidePages.pages, otherwise indexing throws.
        GuidePages.pages[position].let {
            binding.tvDesc.text = it.desc
            binding.ivFunc.setImageDrawable(it.icon)
        }
    }

    /**
     * viewPager
     */
    val pagerAdapter by lazy {
        GuidePagerAdapter(supportFragmentManager, lifecycle)
    }

    class GuidePagerAdapter(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle
    ) :
        FragmentStateAdapter(fragmentManager, lifecycle) {
        override fun getItemCount(): Int {
            return GuidePages.pages.size
        }

        override fun createFragment(position: Int): Fragment {
            return GuideFragment().apply {
                // Each fragment receives its own position under "guideIndex".
                arguments = bundleOf("guideIndex" to position)
            }
        }
    }

    /**
     * This ignores the isVip value, so any membership change opens MainActivity and closes the
     * guide.
     */
    override fun onMemberStateChanged(isVip: Boolean) {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }


    companion object {
        @JvmStatic
        fun routeFromSplash(activity: GuideActivity) {
            PayHelper.context
            // The live user state is used first. If that state or its value is null, the stored
            // VIP flag decides.
            val isVip = PayManager.userInfoState.value?.isVip() ?: PayPrefs.isVip
            // For example, a non-VIP user with freeTrialCount 2 goes to MainActivity, while one
            // with a count of 3 gets the member page with "page_splash".
            if (isVip || MemberPreferences.freeTrialCount < 3) {
                activity.startActivity(Intent(activity, MainActivity::class.java))
                activity.finish()
            } else {
                activity.openMemberPage("page_splash")
            }
        }
    }
}
