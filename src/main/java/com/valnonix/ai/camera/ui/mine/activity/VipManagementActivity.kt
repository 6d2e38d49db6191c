/*
 * Shows the member's VIP management screen: a header with avatar, user id and membership status
 * above a two-tab pager. onCreate sets the binding's root as the content view and then wires the
 * pager, tabs, status bar and back button once. onResume rebuilds the header from
 * MemberPreferences every time the screen comes to the front, so user data changed elsewhere shows
 * up on return.
 */
package com.valnonix.ai.camera.ui.mine.activity

import app.member.MemberPreferences
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.base2.BaseActivity
import com.bumptech.glide.manager.StatusBarHelper
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayoutMediator
import com.xagz.camera.baibian.R
import app.binding.main.ActivityVipManagementBinding
import app.image.setVisible
import app.mine.AutoRenewalFragment
import app.mine.OpenRecordsFragment
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import app.util2.AppUtilsKt.Companion.getAppContext
import app.ui.vip.CloseClickListener
import app.ui.vip.PageChangeListener
import app.ui.vip.VipPagerAdapter
import app.ui.vip.VipTabConfigurator

class VipManagementActivity : BaseActivity() {

    companion object{
        const val DEFAULT_TAB_INDEX = 0
    }

    /**
     * Inflated with no parent, so onCreate must call setContentView with this root before initView
     * touches any of its views.
     */
    val binding: ActivityVipManagementBinding by lazy {
        ActivityVipManagementBinding.bind(layoutInflater.inflate(R.layout.activity_vip_management, null, false))
    }

    private val pageChangeListener = PageChangeListener(this)
    val fragments = arrayListOf<Fragment>(AutoRenewalFragment(), OpenRecordsFragment())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
    }

    override fun onResume() {
        super.onResume()
        initHeader()
    }

    private fun initView() {
        binding.viewPager.offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
        binding.viewPager.adapter = VipPagerAdapter(this, supportFragmentManager, lifecycle)
        binding.viewPager.registerOnPageChangeCallback(pageChangeListener)
        // The adapter is set on the pager first because TabLayoutMediator.attach throws when the
        // ViewPager2 has no adapter.
        TabLayoutMediator(binding.tabLayout, binding.viewPager, VipTabConfigurator(DEFAULT_TAB_INDEX)).attach()
        StatusBarHelper.setUp(this, true)
        binding.toolbar.backClickListener = CloseClickListener(this)
    }

    private fun initHeader() {
        val user = MemberPreferences.getUser()
        // The avatar loads only when imageUrl is non-null. It shows the placeholder while loading
        // and the default avatar on failure. With a null URL, ivAvatar keeps whatever it already
        // shows.
        user.imageUrl?.let {
            val request = Glide.with(getAppContext()).load(it).transition(DrawableTransitionOptions.withCrossFade())
            val options = RequestOptions()
            options.placeholder(R.drawable.picture_placeholder)
            options.error(R.drawable.ic_default_user_avatar)
            request.apply(options).into(binding.ivAvatar)
        }
        // A null or empty uuid falls back to the default id text.
        binding.tvUserId.text = if (TextUtils.isEmpty(user.uuid)) getString(R.string.user_id_default)
        else getString(R.string.user_id, user.uuid)
        // Only the part before "T" is kept, so a value shaped like yyyy-MM-ddTHH:mm:ss prints as
        // yyyy-MM-dd. A null expire time passes null into the format string.
        binding.tvMemberStatus.text = if (MemberPreferences.getUser().vip) getString(
            R.string.member_expire_time,
            MemberPreferences.getUser().vipExpireTime?.split("T")?.firstOrNull()
        ) else getString(R.string.vip_not_open_desc)
        // The crown shows only for VIP users and is hidden otherwise.
        binding.ivCrown.setVisible(MemberPreferences.getUser().vip)
    }
}
