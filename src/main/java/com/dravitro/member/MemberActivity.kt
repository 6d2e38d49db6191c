/*
 * Shows the membership purchase screen: a looping image banner, a feature list, close, back and
 * re-buy buttons, and SKU data loaded through MemberViewModel. onCreate wires everything once and
 * reports display events. It then starts the SKU load and observes the view model's LiveData,
 * passing each state to a separate handler class that receives this activity. Opening from the
 * guide or splash page hides the back button and runs a three-second countdown. On finish, the
 * activity returns a flag derived from VIP state or the free-trial count.
 */
package com.dravitro.member

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.analytics.ActivityScopes
import app.base2.BaseActivity
import app.billing.User
import com.bumptech.glide.manager.StatusBarHelper
import com.xagz.camera.baibian.R
import databinding.MemberBinding
import app.image.isLogEnabled
import app.log.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.pay.PayManager
import app.pay.PayPrefs
import app.member.BackPressFinisher
import app.member.CountAnimatorListener
import app.member.CountdownEndListener
import app.member.CountdownStartListener
import app.member.EditViewModel
import app.member.ImageBannerAdapter
import app.member.LoadSkusCoroutine
import app.member.LoadingDialogLambda
import app.member.UserReportAdapter
import app.member.MemberBannerBean
import app.member.DividerItemDecoration
import app.member.MemberPreferences
import app.member.MemberRepository
import app.member.MemberViewModel
import app.member.NetErrorToastLambda
import app.member.PayFragmentSwitcher
import app.member.ReportFeatureCatalog
import app.member.ThrottledClickListener
import app.member.ThrottledCloseClickListener
import app.member.ThrottledFinishClickListener
import app.member.VipPayResultHandler

class MemberActivity : BaseActivity() {

    var initialized = false

    val repository by lazy { EditViewModel() }

    private val bannerItems by lazy {
        listOf(
            MemberBannerBean(R.drawable.bg_member_banner_1, 6),
            MemberBannerBean(R.drawable.bg_member_banner_2, 6),
            MemberBannerBean(R.drawable.bg_member_banner_3, 6)
        )
    }

    private val bannerAdapter by lazy { ImageBannerAdapter(bannerItems) }

    /**
     * A missing extra becomes the literal string "null", so neither the guide nor the splash check
     * in onCreate matches.
     */
    private val pageFrom by lazy { intent.getStringExtra("page_from") ?: "null" }

    private val memberAdapter by lazy { UserReportAdapter() }

    /**
     * Counts integers from 3 down to 0 over 3000 ms, roughly one step per second, and each
     * listener is given this activity to act on.
     */
    private val countdownAnimator by lazy {
        ValueAnimator.ofInt(3, 0).apply {
            duration = 3000
            addListener(CountdownEndListener(this@MemberActivity))
            addListener(CountdownStartListener(this@MemberActivity))
            addUpdateListener(CountAnimatorListener(this@MemberActivity))
        }
    }

    val binding by lazy { MemberBinding.inflate(layoutInflater) }

    val viewModel by viewModels<MemberViewModel>()

    /**
     * The result flag is true for a VIP user or when freeTrialCount is below 3. For example, a
     * non-VIP user with a count of 2 gets true, and with a count of 3 gets false.
     */
    override fun finish() {
        val intent = Intent().apply {
            val user = PayManager.userInfoState.value
            // The live user state wins when present; PayPrefs.isVip is only the fallback while
            // that state is still null.
            val hasVip = if (user != null) user.isVip() else PayPrefs.isVip
            putExtra("result_param_key", hasVip || MemberPreferences.freeTrialCount < 3)
        }
        setResult(RESULT_OK, intent)
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        StatusBarHelper.setUp(this)
        // FLAG_SECURE blocks screenshots and screen recording of this screen and blanks it in the
        // recent-apps view.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        // The persisted flag makes the is_ibu_user event fire at most once across launches, and
        // only after the config reports an ibu user.
        if (!MemberPreferences.isReportUserIbu) {
            if (MemberRepository.configBean.isIbu.invoke()) {
                MemberPreferences.isReportUserIbu = true
                ActivityScopes.reportEvent("is_ibu_user")
            }
        }
        val user = PayManager.userInfoState.value
        val hasVip = if (user != null) user.isVip() else PayPrefs.isVip
        if (!hasVip) {
            MemberPreferences.freeTrialCount
        }
        onBackPressedDispatcher.addCallback(onBackPressed = BackPressFinisher(this))

        // Report the page display through the configured callback
        val reportParams = mapOf(
            "value" to "show"
        )
        // onReport is nullable, so the report is silently skipped when unset, yet the debug log
        // below is still written if logging is enabled.
        MemberRepository.configBean.onReport?.invoke("d_y", reportParams)
        if (isLogEnabled()) {
            val message = "key:d_y, value:$reportParams"
            val logger = Logger
            logger.log("[MemberFunReportHelper] $message")
        }
        ActivityScopes.reportEvent("hx_vip_sh")

        binding.userRecyclerview.addItemDecoration(DividerItemDecoration())
        binding.userRecyclerview.adapter = memberAdapter

        memberAdapter.replaceItems(ReportFeatureCatalog.features)
        // Pages advance every 4000 ms with a 1000 ms slide; the selected dot is opaque white and
        // the others are half-transparent white.
        binding.banner
            .setIndicator(binding.circleIndicator, false)
            .setAdapter(bannerAdapter)
            .setLoopTime(4000L)
            .setScrollTime(1000)
            .setIndicatorSelectedColor(Color.parseColor("#FFFFFF"))
            .setIndicatorNormalColor(Color.parseColor("#80FFFFFF"))
            .start()

        // Arriving from the guide or splash page hides the back button but keeps its space in the
        // layout, then starts the countdown.
        if (TextUtils.equals(pageFrom, "page_guide")
            || TextUtils.equals(pageFrom, "page_splash")
        ) {
            binding.ivBacks.visibility = View.INVISIBLE
            countdownAnimator.start()
        }

        val ivClose = binding.ivClose
        ivClose.setOnClickListener(ThrottledFinishClickListener(ivClose, this))
        val ivBacks = binding.ivBacks
        ivBacks.setOnClickListener(ThrottledCloseClickListener(ivBacks, this))
        val tvReBuy = binding.tvReBuy
        tvReBuy.setOnClickListener(ThrottledClickListener(tvReBuy, this))

        // Set before the observers attach; LiveData hands each observer its latest value once the
        // activity is started, so the loading observer still sees true.
        viewModel.loadingFlag.value = true
        // viewModelScope ties the SKU load to the ViewModel rather than the activity, so it keeps
        // running across configuration changes until the ViewModel is cleared.
        viewModel.viewModelScope.launch { LoadSkusCoroutine(viewModel).execute() }
        viewModel.skuListState.observe(this, Observer(NetErrorToastLambda(this)))
        viewModel.loadingFlag.observe(this, Observer(LoadingDialogLambda(this)))
        viewModel.loadingState.observe(this, Observer(PayFragmentSwitcher(this)))
        viewModel.purchaseState.observe(this, Observer(VipPayResultHandler(this)))
    }

    override fun onDestroy() {
        super.onDestroy()
        // cancel() also fires the end listeners if the countdown is still running. Touching the
        // lazy here creates an idle animator when none was started, and cancelling that does
        // nothing.
        countdownAnimator.cancel()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
