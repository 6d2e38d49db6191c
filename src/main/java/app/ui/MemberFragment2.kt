/*
 * Shows the membership purchase page: a plan list filtered by pay channel, a consent toggle, an
 * endlessly reversing 1→0.9 animator and a clickable agreement text with price terms. Plan/Sku
 * pairs arrive through the activity-scoped MemberViewModel's loadingState. refreshSelection splits
 * them, picks the first plan for the chosen channel and matches its Sku, then redraws the price
 * text, the tip and the list. The purchase button checks consent, that a Sku is chosen and that
 * WeChat is installed, then wraps the purchase in pendingAction. That action runs at once or, for
 * the vivo channel before the bind dialog is marked shown, when a WxLoginEvent arrives.
 */
package app.ui

import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import app.annotation.KeepAnnotation
import app.base2.BaseFragment
import app.billing.Sku
import app.billing.User
import app.binding.vip.MemberBinding
import org.greenrobot.eventbus.Subscribe
import app.image.setOnClickListenerWithDebBtn
import app.image.showToast
import app.image.showToastText
import app.member.HotItemBinder
import app.member.LambdaObserver
import app.member.LoginDialogFragment
import app.member.MemberDetail
import app.member.MemberPreferences
import app.member.MemberRepository
import app.member.MemberViewModel
import app.member.WxLoginEvent
import app.member.LoginEvent
import app.pay.PayHelper
import app.pay.PayManager
import app.pay.PayPrefs
import app.analytics.ActivityScopes
import com.dravitro.common.base.WebViewActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.xagz.camera.baibian.R
import java.math.BigDecimal
import java.math.RoundingMode
import org.greenrobot.eventbus.ThreadMode

/**
 * Member payment page.
 * 会员支付页面。
 * 會員支付頁面。
 */
@KeepAnnotation
class MemberFragment2 : BaseFragment() {

    /**
     * Pay channel currently shown: 0 after tapping the WeChat option, 1 after tapping Alipay;
     * plans are filtered by comparing their channel to this value.
     */
    private var selectedIndex = 0
    var visiblePlans: ArrayList<MemberDetail>? = null
    private var plans: List<MemberDetail>? = null
    var products: List<Sku>? = null
    var selectedPlan: MemberDetail? = null
    var selectedProduct: Sku? = null
    /**
     * Deferred purchase built by the renew button; it clears itself when run, so a repeated
     * WxLoginEvent cannot start a second purchase.
     */
    private var pendingAction: Runnable? = null
    lateinit var binding: MemberBinding
    private var isFreeTrial: Boolean = false

    // --- Platform and environment adaptation flags ---
    private val isIapEnabled by lazy { MemberRepository.configBean.isIbu() }
    /**
     * Lazy flags read configBean once, on first use, and keep that value for the fragment's
     * lifetime.
     */
    private val isWeChatHidden by lazy { MemberRepository.configBean.isAppStore }
    private val isVivoRestricted by lazy { MemberRepository.configBean.channel == "vivo" && !MemberRepository.configBean.isIbu() }

    /**
     * The click handler receives both this fragment and the binder it is attached to.
     */
    private val adapter by lazy {
        HotItemBinder().also {
            it.listener = AdapterClickHandler(this, it)
        }
    }

    /**
     * Scoped to the host activity, so loading and purchase state are shared with other fragments
     * of the same activity.
     */
    private val viewModel by activityViewModels<MemberViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appContext = PayHelper.context
        val vipInfo = PayManager.userInfoState.value
        // Falls back to the cached PayPrefs flag when userInfoState holds no value yet; the trial
        // flag below is true for VIPs or while freeTrialCount is below 3.
        val isVip = vipInfo?.isVip() ?: PayPrefs.isVip

        // Determine free trial status
        isFreeTrial = isVip || MemberPreferences.freeTrialCount < 3
        MemberPreferences.user
    }

    override fun onDestroyView() {
        pulseAnimator.cancel()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        pulseAnimator.pause()
    }

    override fun onResume() {
        super.onResume()
        pulseAnimator.resume()
        updateTipsVisibility()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MemberBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onLazyInit()
        onFirstVisible()
    }

    override fun onFirstVisible() {
        // Each emission is a list of plan/Sku pairs; the two halves are kept as parallel lists,
        // and only refreshSelection matches them up again.
        viewModel.loadingState.observe(viewLifecycleOwner) { data ->
            if (data != null) {
                plans = data.map { it.first }
                products = data.map { it.second }
                refreshSelection()
            }
        }

        // Any purchase result only re-evaluates the tip; selection and price text are left as they
        // are.
        viewModel.purchaseState.observe(viewLifecycleOwner, LambdaObserver(1) { result ->
            updateTipsVisibility()
        })
    }

    override fun onLazyInit() {
        binding.rvVip.adapter = adapter
        // WeChat Pay starts selected, matching the initial selectedIndex of 0.
        binding.rbWechatPay.isSelected = true

        binding.rbWechatPay.setOnClickListenerWithDebBtn {
            binding.rbWechatPay.isSelected = true
            binding.rbAlipay.isSelected = false
            selectedIndex = 0
            refreshSelection()
        }
        binding.rbAlipay.setOnClickListenerWithDebBtn {
            binding.rbWechatPay.isSelected = false
            binding.rbAlipay.isSelected = true
            selectedIndex = 1
            refreshSelection()
        }

        // The consent toggle starts selected unless IAP is disabled and WeChat is hidden; for
        // example isIbu() false and isAppStore true leaves it unselected, so the user must tap it
        // before buying.
        binding.ivUserSelect.isSelected = !(!isIapEnabled && isWeChatHidden)

        binding.renewNow.setOnClickListenerWithDebBtn {

            ActivityScopes.reportClick()
            // Without consent no purchase starts: a toast that depends on the Sku type is shown,
            // or a generic one when no Sku is chosen.
            if (!binding.ivUserSelect.isSelected) {
                val sku = selectedProduct

                if (sku != null) {
                    if (sku.getSkuType() == 1) {
                        context?.showToast(R.string.renew_member_ruler_tip_3) ?: return@setOnClickListenerWithDebBtn
                    } else {
                        context?.showToast(R.string.renew_member_ruler_tip_4) ?: return@setOnClickListenerWithDebBtn
                    }
                } else {
                    context?.showToast(R.string.renew_member_ruler_tip)
                }
                return@setOnClickListenerWithDebBtn
            }

            // With no Sku chosen, the current time is written into skuListState, so each tap posts
            // a new value instead of buying.
            if (selectedProduct == null) {
                viewModel.skuListState.value = System.currentTimeMillis()
                return@setOnClickListenerWithDebBtn
            }

            // Validate WeChat installation if purchasing via WeChat Pay
            if (selectedProduct!!.getPayChannel() == 0 && !MemberRepository.mWxApi.isWXAppInstalled()) {
                // Channel 0 is WeChat Pay, so that channel is refused when the WeChat app is
                // missing.
                activity?.showToast(R.string.wechat_not_find_tip)
                return@setOnClickListenerWithDebBtn
            }

            // Reads selectedProduct and activity when it runs rather than when it is built,
            // because it may run later from onWxLoginEvent after the selection has changed.
            pendingAction = Runnable {
                pendingAction = null
                val sku = selectedProduct
                val ctx = activity

                if (sku != null && ctx != null) {
                    viewModel.startPurchase(ctx, sku)
                    // Track payment button clicks based on VIP status and free trial
                    val appContext = PayHelper.context
                    val userInfo = PayManager.userInfoState.value
                    val isVip = userInfo?.isVip() ?: PayPrefs.isVip

                    // The event name "hx_vip_pay_btn0" is chosen exactly when the trial rule from
                    // onCreate is false, i.e. not VIP and at least 3 trials counted.
                    ActivityScopes.trackEvent(
                        if (!isVip && MemberPreferences.freeTrialCount >= 3) "hx_vip_pay_btn0" else "hx_vip_pay_btn1"
                    )
                }
            }

            // Show WeChat binding dialog for Vivo users before purchasing
            if (!MemberPreferences.isShowWechatBindDialog && isVivoRestricted) {
                // The dialog's cancel path sends a WeChat auth request; the purchase then waits
                // for onWxLoginEvent, and confirming does nothing, so pendingAction stays unrun.
                LoginDialogFragment().apply {
                    onCancel = {
                        val hostActivity = this@MemberFragment2.activity
                        val api = MemberRepository.mWxApi
                        if (api.isWXAppInstalled) {
                            val req = SendAuth.Req().apply {
                                scope = "snsapi_userinfo"
                                state = "wechat_sdk_demo_test"
                            }
                            api.sendReq(req)
                        } else {
                            hostActivity?.showToastText("您暂未安装微信!")
                        }
                    }
                    onConfirm = {}
                }.show(childFragmentManager, System.currentTimeMillis().toString())
            } else {
                // In every other case the purchase starts immediately.
                pendingAction?.run()
            }
        }

        binding.ivUserSelect.setOnClickListenerWithDebBtn {
            // Plain toggle; its state is only read when the renew button is tapped.
            binding.ivUserSelect.isSelected = !binding.ivUserSelect.isSelected
        }

        // Returns early while no Sku is selected, so the agreement text first appears after
        // loadingState delivers data.
        renderPriceText()
        pulseAnimator.start()
    }

    private fun refreshSelection() {
        // Clears every plan's flag first so that only the first plan of the current channel ends
        // up marked.
        val planList = plans ?: return
        for (p in planList) p.isSelect = false

        visiblePlans = ArrayList(planList.filter { it.channel == selectedIndex })
        selectedPlan = visiblePlans!!.firstOrNull()?.apply { isSelect = true }

        val activePlan = selectedPlan
        // The Sku must match both the plan's vipType and its channel; when no Sku matches,
        // selectedProduct becomes null and renderPriceText leaves the old text.
        selectedProduct = products?.firstOrNull { it.getCustomBusinessType() == activePlan?.vipType && it.getPayChannel() == activePlan?.channel }

        renderPriceText()
        updateTipsVisibility()
        // The whole list is replaced and redrawn, since the channel switch can change every row.
        adapter.replaceItems(visiblePlans!!)
        adapter.notifyDataSetChanged()
    }

    fun updateTipsVisibility() {
        val vPlans = visiblePlans ?: return
        // The tip shows only while the first visible plan is selected; a null or missing selection
        // gives indexOf -1 and hides it.
        binding.tvTips.visibility = if (vPlans.indexOf(selectedPlan) == 0) View.VISIBLE else View.GONE
    }

    @Subscribe
    fun loginSuccess(event: LoginEvent) {
        // Re-evaluates the tip after a login, since the selection may have been restored
        // meanwhile.
        updateTipsVisibility()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWxLoginEvent(event: WxLoginEvent) {
        // Marks the bind dialog as shown, so later purchases skip it, then runs any purchase
        // deferred by the renew button.
        activity?.showToastText("绑定成功！")
        MemberPreferences.markWechatBindDialogShown()
        pendingAction?.run()
    }

    private val pulseAnimator: ValueAnimator by lazy {
        ValueAnimator.ofFloat(1f, 0.9f).apply {
            // 750 ms per direction with REVERSE and INFINITE repeat gives a full 1 → 0.9 → 1 cycle
            // every 1500 ms; lifecycle callbacks pause, resume and cancel it.
            duration = 1500 / 2
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            addUpdateListener(ScaleAnimationUpdater3(this@MemberFragment2))
        }
    }

    fun renderPriceText() {
        // Builds "agree" + first link + "and" + second link, plus a renewal sentence for some
        // subscriptions.
        val product = selectedProduct ?: return
        val ssb = SpannableStringBuilder()

        ssb.append(getString(R.string.member_agree))

        val guideUrl: Triple<String, String, String>
        val priceUrl: Triple<String, String, String>

        // Each Triple is title, URL and link text; Sku type 1 links privacy policy and member
        // rules, other types link member rules and renewal rules.
        if (product.getSkuType() == 1) {
            guideUrl = Triple(
                getString(R.string.privacy_policy),
                MemberRepository.configBean.userPrivacyUrl,
                getString(R.string.privacy_policy_text)
            )
            priceUrl = Triple(
                getString(R.string.member_ruler_title),
                MemberRepository.configBean.memberRuler,
                getString(R.string.member_ruler)
            )
        } else {
            guideUrl = Triple(
                getString(R.string.member_ruler_title),
                MemberRepository.configBean.memberRuler,
                getString(R.string.member_ruler)
            )
            priceUrl = Triple(
                getString(R.string.member_renewal_ruler_title_1),
                MemberRepository.configBean.memberRenewalRuler,
                getString(R.string.member_renewal_ruler_1)
            )
        }

        // Tapping opens the URL in WebViewActivity with its title and makes the tap highlight
        // transparent; links are drawn in #CCA66F without underline.
        val guideSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                activity?.let {
                    val (title, url, content) = guideUrl
                    WebViewActivity.Launcher.openUrlWithTitle(it, title, url)
                    (widget as TextView).highlightColor = Color.parseColor("#00000000")
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#CCA66F")
                ds.isUnderlineText = false
            }
        }
        val start = ssb.length
        ssb.append(guideUrl.third)
        // The span covers exactly the link text just appended, from its start index to the current
        // end.
        ssb.setSpan(guideSpan, start, ssb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        ssb.append(getString(R.string.member_and))

        val priceSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                activity?.let {
                    val (title, url, content) = priceUrl
                    WebViewActivity.Launcher.openUrlWithTitle(it, title, url)
                    (widget as TextView).highlightColor = Color.parseColor("#00000000")
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#CCA66F")
                ds.isUnderlineText = false
            }
        }
        val start2 = ssb.length
        ssb.append(priceUrl.third)
        ssb.setSpan(priceSpan, start2, ssb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        // Sku type 2 shrinks the text to sp_12, or further to sp_10 when the renewal sentence is
        // added.
        if (product.getSkuType() == 2) {
            binding.tvVipRule.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimensionPixelOffset(R.dimen.sp_12).toFloat()
            )

            // The period label is only checked for emptiness; business types other than 0, 1, 2
            // and 5 get no renewal sentence.
            val subType = when (product.getCustomBusinessType()) {
                0 -> "年"
                1 -> "季度"
                2 -> "月"
                5 -> "周"
                else -> ""
            }

            if (subType.isNotEmpty()) {
                binding.tvVipRule.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimensionPixelOffset(R.dimen.sp_10).toFloat()
                )

                // The price is divided by 100 with the fewest decimals that keep it exact: 1800 →
                // 18, 1850 → 18.5, 1899 → 18.99, so RoundingMode.DOWN never drops a digit.
                ssb.append(
                    "，确认购买付款后您将享受所有VIP功能服务，到期自动续费${
                        BigDecimal.valueOf(product.getSubscribePrice()).divide(
                            BigDecimal.valueOf(100L),
                            if (product.getSubscribePrice() % 10L == 0L) {
                                if (product.getSubscribePrice() % 100L == 0L) 0 else 1
                            } else {
                                2
                            },
                            RoundingMode.DOWN
                        )
                    }元，可随时取消"
                )
            }
        }
        binding.tvVipRule.text = SpannedString(ssb)
        // LinkMovementMethod is what routes taps to the ClickableSpans; without it the links are
        // drawn but do nothing.
        binding.tvVipRule.movementMethod = LinkMovementMethod.getInstance()
    }
}
