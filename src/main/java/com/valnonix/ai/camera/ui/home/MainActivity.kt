/*
 * Hosts the app's five main tabs in a ViewPager2 that the user cannot swipe, linked to a TabLayout
 * by a TabLayoutMediator. Pages change through tab taps or through the view model's tabSelection
 * LiveData, which is observed here to set the current item. onCreate must set the adapter before
 * attaching the mediator. onDestroy detaches the mediator and unregisters the same page-change
 * callback instance that onCreate registered.
 */
package com.valnonix.ai.camera.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.os.bundleOf
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.base2.BaseActivity
import com.bumptech.glide.manager.StatusBarHelper
import com.google.android.material.tabs.TabLayoutMediator
import databinding.ActivityMainBinding
import app.base.HairFragment
import app.home.HomeBackPressCallback
import app.home.HomeFragment
import app.home.HomePageChangeCallback
import app.home.HomePagerAdapter
import app.home.HomeTabConfigStrategy
import app.home.HomeViewModel
import app.home.LiveDataObserverWrapper
import app.home.SetCurrentItemAction
import app.home.TabColorListener
import app.mine.MineFragment
import app.cylador.CyladorFragment
import app.tabs.BackgroundTabsFragment

class MainActivity : BaseActivity() {

    lateinit var mBinding: ActivityMainBinding
    lateinit var mMediator: TabLayoutMediator

    /**
     * This is kept in a field so onDestroy can unregister exactly this instance.
     */
    val pageChangeListener = HomePageChangeCallback(this)
    /**
     * These are created together with the activity. The HairFragment sits at index 2, matching the
     * "mainTabIndex" value of 2 it is given.
     */
    val fragments = arrayListOf<Fragment>(
        HomeFragment(),
        CyladorFragment(),
        HairFragment().apply {
            arguments = bundleOf(
                "mainTabIndex" to 2
            )
        },
        BackgroundTabsFragment(),
        MineFragment()
    )

    @Suppress("MemberVisibilityCanBePrivate")
    val viewModel: HomeViewModel by viewModels()

    var lastBackPressTime = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = ActivityMainBinding.inflate(LayoutInflater.from(this))

        setContentView(mBinding.root)

        mBinding.homeTabLayout.addOnTabSelectedListener(TabColorListener())
        // The default limit turns off explicit offscreen loading. Caching is then controlled
        // through the inner RecyclerView's view cache below.
        mBinding.homeViewpager.offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
        // Swiping is off, so pages change only through tabs or tabSelection.
        mBinding.homeViewpager.isUserInputEnabled = false
        (mBinding.homeViewpager.getChildAt(0) as? RecyclerView)?.setItemViewCacheSize(
            fragments.size - 1
        )
        mBinding.homeViewpager.adapter = HomePagerAdapter(
            this,
            supportFragmentManager,
            lifecycle
        )

        mBinding.homeViewpager.registerOnPageChangeCallback(pageChangeListener)

        // The first false turns off automatic tab refresh when adapter data changes. The second
        // makes tab taps jump to the page without smooth scrolling.
        mMediator = TabLayoutMediator(
            mBinding.homeTabLayout,
            mBinding.homeViewpager,
            false,
            false,
            HomeTabConfigStrategy(this)
        )

        // TabLayoutMediator.attach throws if the ViewPager2 has no adapter, so this call must come
        // after the adapter is set.
        mMediator.attach()

        // The observer is tied to this activity's lifecycle, so tab selections are applied only
        // while it is active.
        viewModel.tabSelection.observe(this, LiveDataObserverWrapper(
           SetCurrentItemAction(this)
        ))
        // 注册 BackPressedCallback
        onBackPressedDispatcher.addCallback(this, HomeBackPressCallback(this))
        StatusBarHelper.setUp(this, true)
    }

    override fun onDestroy() {
        super.onDestroy()
        mMediator.detach()

        mBinding.homeViewpager.unregisterOnPageChangeCallback(pageChangeListener)
    }

}
