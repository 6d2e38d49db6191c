/*
 * Shows membership plans for the chosen payment channel and starts a purchase for the matching
 * Sku. Plan/Sku pairs arrive through viewModel.loadingState; updateSelection filters the plans by
 * selectedType, selects the first one, finds its price, then rebuilds the agreement text, the tips
 * and the list. A tap on renewNow passes several gates: the agreement checkbox, a missing price,
 * whether mWxApi reports the app installed, and an optional login dialog. It then runs
 * pendingAction, which onWxLoginEvent can also run later. onViewCreated calls onLazyInit before
 * onFirstVisible, so the views and listeners exist before any observer delivers data.
 */
package app.ui

import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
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

import com.dravitro.common.base.WebViewActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.xagz.camera.baibian.R

import app.base2.BaseFragment
import app.binding.vip.FragmentMemberNormalBinding
import app.billing.Sku
import app.billing.User
import app.image.setOnViewClickListener
import app.image.showToast
import app.image.showToastText
import app.member.LoginDialogFragment
import app.member.LoginEvent
import app.member.MemberDetail
import app.member.MemberPreferences
import app.member.MemberRepository
import app.member.MemberViewModel
import app.member.NormalItemBinder
import app.member.WxLoginEvent
import app.pay.PayHelper
import app.pay.PayManager
import app.pay.PayPrefs

import app.analytics.ActivityScopes

import app.annotation.KeepAnnotation

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.math.BigDecimal
import java.math.RoundingMode

@KeepAnnotation
class MemberFragment : BaseFragment() {

    /**
     * Read once, on first use. It only decides which of two toasts appears when the checkbox is
     * unticked.
     */
    private val renewTipEnabled by lazy { MemberRepository.configBean.isIbu() }

    /**
     * 0 is set by rbWechatPay and 1 by rbAlipay. updateSelection compares it with
     * MemberDetail.channel.
     */
    private var selectedType = 0
    /**
     * Filled together with prices from the same loadingState list. Prices are not looked up by
     * index, though: updateSelection matches them by business type and pay channel.
     */
    private var plans: List<MemberDetail>? = null
    var prices: List<Sku>? = null
    var filteredPlans: ArrayList<MemberDetail>? = null
    var selectedPlan: MemberDetail? = null
    var selectedPrice: Sku? = null
    /**
     * Computed once in onCreate from the same VIP-or-trial rule used for the pay event name.
     */
    private var hasPrivilege = false
    /**
     * Holds the deferred purchase. It sets itself to null when run, so a second run through
     * pendingAction?.run() does nothing.
     */
    private var pendingAction: Runnable? = null
    lateinit var binding: FragmentMemberNormalBinding

    private val isHuawei = MemberRepository.configBean.channel == "huawei"
    private val huaweiMode by lazy { isHuawei && !MemberRepository.configBean.isIbu() }
    private val vivoMode by lazy { MemberRepository.configBean.channel == "vivo" && !MemberRepository.configBean.isIbu() }
    private val planAdapter by lazy {
        NormalItemBinder().apply { listener = SelectionClickHandler(0, this@MemberFragment, this) }
    }
    private val viewModel by activityViewModels<MemberViewModel>()

    /**
     * Animates between 1 and 0.9 and back every 750 ms with no end. It is started in onLazyInit,
     * paused and resumed with the fragment, and cancelled in onDestroy.
     */
    private val pulseAnimator by lazy {
        ValueAnimator.ofFloat(1f, 0.9f).apply {
            duration = 750
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            addUpdateListener(ScaleAnimationUpdater2(this@MemberFragment))
        }
    }

    override fun onDestroy() {
        pulseAnimator.cancel()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        pulseAnimator.pause()
    }

    override fun onResume() {
        super.onResume()
        pulseAnimator.resume()
        // Also refreshes the tips, because the selection may have changed while the fragment was
        // paused.
        updateTipsVisibility()
    }

    override fun onFirstVisible() {
        // A null value is ignored. Otherwise each pair is split into parallel plan and price
        // lists, and the selection is recomputed.
        viewModel.loadingState.observe(viewLifecycleOwner) { pair ->
            pair?.let {
                plans = it.map { it.first }
                prices = it.map { it.second }
                updateSelection()
            }
        }
        // The emitted value is not used; any purchase state change only re-evaluates the tips.
        viewModel.purchaseState.observe(viewLifecycleOwner) { _ ->
            updateTipsVisibility()
        }
    }

    override fun onLazyInit() {
        binding.rvVip.adapter = planAdapter
        // Matches the initial selectedType of 0, so the first updateSelection filters to channel
        // 0.
        binding.rbWechatPay.isSelected = true
        binding.rbWechatPay.setOnViewClickListener {
            binding.rbWechatPay.isSelected = true
            binding.rbAlipay.isSelected = false
            selectedType = 0
            updateSelection()
        }

        binding.rbAlipay.setOnViewClickListener {
            binding.rbWechatPay.isSelected = false
            binding.rbAlipay.isSelected = true
            selectedType = 1
            updateSelection()
        }

        // The checkbox is visible only when isHuawei. It starts ticked unless huaweiMode, so on
        // that channel the user must tick it only in huaweiMode.
        binding.ivUserSelect.visibility = if (isHuawei) View.VISIBLE else View.GONE
        binding.ivUserSelect.isSelected = !huaweiMode

        binding.renewNow.setOnViewClickListener {
            val hasPrivilege = hasPrivilege
            ActivityScopes.reportClick()
            // With the checkbox visible and unticked, the user gets a toast and nothing is bought.
            if (isHuawei && !binding.ivUserSelect.isSelected) {
                if (renewTipEnabled) {
                    showToast((activity ?: return@setOnViewClickListener), R.string.renew_member_ruler_tip_2)
                } else {
                    showToast((activity ?: return@setOnViewClickListener), R.string.renew_member_ruler_tip)
                }
                return@setOnViewClickListener
            }
            val price = selectedPrice
            if (price == null) {
                // With no matching price, the current time is written, so every tap posts a value
                // different from the previous one.
                viewModel.skuListState.value = System.currentTimeMillis()
                return@setOnViewClickListener
            }

            // Pay channel 0 needs mWxApi to report its app as installed; otherwise the tap only
            // shows a toast.
            if (price.getPayChannel() == 0 && !MemberRepository.mWxApi.isWXAppInstalled) {
                showToast((activity ?: return@setOnViewClickListener),R.string.wechat_not_find_tip)
                return@setOnViewClickListener
            }

            // The Runnable reads selectedPrice when it runs, not the price checked above. If the
            // selection changes before a delayed login completes, the newer price is bought.
            pendingAction = Runnable {
                pendingAction = null
                selectedPrice?.let {
                    activity?.let { activity ->
                        viewModel.startPurchase(activity, it)
                        val context = PayHelper.context
                        val user1 = PayManager.userInfoState.value
                        val vip = user1?.isVip() ?: PayPrefs.isVip
                        // The event name uses the same rule as hasPrivilege, but recomputed now.
                        // For example, a non-VIP user with freeTrialCount 5 reports the name
                        // ending in 0.
                        ActivityScopes.reportEvent((if (vip || MemberPreferences.freeTrialCount < 3) "hx_vip_pay_btn1" else "hx_vip_pay_btn0"))
                    }
                }
            }

            // The dialog appears only in vivoMode and only until markWechatBindDialogShown has
            // been recorded. In that case the purchase does not run here; it waits for
            // onWxLoginEvent.
            if (!MemberPreferences.isShowWechatBindDialog && vivoMode) {
                LoginDialogFragment().apply {
                    this.onCancel = {
                        if (MemberRepository.mWxApi.isWXAppInstalled) {
                            // The auth request's result comes back through the WxLoginEvent
                            // handler below.
                            val req = SendAuth.Req()
                            req.scope = "snsapi_userinfo"
                            req.state = "wechat_sdk_demo_test"
                            MemberRepository.mWxApi.sendReq(req)
                        } else {
                            this@MemberFragment.activity?.let {
                                showToastText(it, "您暂未安装微信!")
                            }
                        }
                    }
                    this.onConfirm = {
                    }
                }.show(childFragmentManager, System.currentTimeMillis().toString())
            } else {
                pendingAction?.run()
            }
        }
        setupAgreementText()
        pulseAnimator.start()
        // Toggles the checkbox that the renewNow click checks first.
        binding.ivUserSelect.setOnViewClickListener {
            binding.ivUserSelect.isSelected = !binding.ivUserSelect.isSelected
        }
    }

    /**
     * Builds member_agree, a first link, member_and, a second link and, for known subscription
     * periods, a renewal sentence. It runs again from every updateSelection, so the sentence
     * follows selectedPrice.
     */
    fun setupAgreementText() {
        binding.tvVipRule.run {
            val s = SpannableStringBuilder()
            s.append(getString(R.string.member_agree))
            // Remembers where the link text starts, so the span covers only that appended text.
            var start = s.length
            s.append(getString(if (huaweiMode) R.string.member_ruler else R.string.user_agreement_text))
            s.setSpan(object: ClickableSpan() {
                override fun onClick(widget: View) {
                    // huaweiMode picks both the URL and the page title. The highlight is made
                    // transparent after the click.
                    activity?.let {
                        WebViewActivity.Launcher.openUrl(
                            context = it,
                            url = if (huaweiMode) MemberRepository.configBean.memberRuler else MemberRepository.configBean.userAgreeUrl,
                            title = getString(if (huaweiMode) R.string.member_ruler_title else R.string.user_agreement),
                            fromTitle = "page_member"
                        )
                        (widget as TextView).highlightColor = Color.parseColor("#00000000")
                    }
                }
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false    //设置下划线文字不显示
                    ds.color = Color.parseColor("#FFAF07")     //设置文字颜色
                }
            }, start, s.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            s.append(getString(R.string.member_and))
            start = s.length
            s.append(getString(if (huaweiMode) R.string.member_renewal_ruler else R.string.privacy_policy_text))
            s.setSpan(object: ClickableSpan() {
                override fun onClick(widget: View) {
                    activity?.let {
                        WebViewActivity.Launcher.openUrl(
                            context = it,
                            url = if (huaweiMode) MemberRepository.configBean.memberRenewalRuler else MemberRepository.configBean.userPrivacyUrl,
                            title = getString(if (huaweiMode) R.string.member_renewal_ruler_title else R.string.privacy_policy),
                            fromTitle = "page_member"
                        )
                        (widget as TextView).highlightColor = Color.parseColor("#00000000")
                    }
                }
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false    //设置下划线文字不显示
                    ds.color = Color.parseColor("#FFAF07")     //设置文字颜色
                }
            },
                start, s.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            // Default size. It shrinks to sp_10 below when the longer renewal sentence is added.
            binding.tvVipRule.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelOffset(R.dimen.sp_12).toFloat())
            var timeStr = ""
            selectedPrice?.let {
                // Maps business types 0, 1, 2 and 5 to a period word; any other type, or no
                // selected price, leaves it empty. Only its emptiness is used, to decide whether
                // the sentence is appended.
                timeStr = when(it.getCustomBusinessType()) {
                    0 -> "年"
                    1 -> "季度"
                    2 -> "月"
                    5 -> "周"
                    else -> ""
                }
            }

            if (timeStr.isNotEmpty()) {
                binding.tvVipRule.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelOffset(R.dimen.sp_10).toFloat())
                // The subscribe price is divided by 100 and rounded down. The number of decimals
                // depends on the trailing zeros: 1999 gives 19.99, 1990 gives 19.9 and 1800 gives
                // 18. A null price yields an empty amount.
                s.append("，确认购买付款后您将享受所有VIP功能服务，到期自动续费${(selectedPrice?.getSubscribePrice()?.let {
                    if (it % 10 != 0L) BigDecimal.valueOf(it).divide(
                        BigDecimal.valueOf(100),
                        2,
                        RoundingMode.DOWN
                    ) else BigDecimal.valueOf(it)
                        .divide(
                            BigDecimal.valueOf(100),
                            if (it % 100 != 0L) 1 else 0,
                            RoundingMode.DOWN
                        )
                } ?: "")}元，可随时取消")
            }

            // LinkMovementMethod is what makes the ClickableSpans respond to taps.
            text = SpannedString(s)
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appContext = PayHelper.context
        val user = PayManager.userInfoState.value
        // True for a VIP user, falling back to PayPrefs when no user info is loaded, or when
        // freeTrialCount is below 3.
        hasPrivilege = (user?.isVip() ?: PayPrefs.isVip) || MemberPreferences.freeTrialCount < 3
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_member_normal, container, false)
        // binding is lateinit, so onLazyInit and the observers depend on this running first.
        binding = FragmentMemberNormalBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This order makes the adapter and click listeners exist before loadingState can call
        // updateSelection.
        onLazyInit()
        onFirstVisible()
    }

    /**
     * Clears isSelect on every plan, including the other channel's plans, then selects only the
     * first filtered plan. If no plan has the channel, selectedPlan becomes null and the adapter
     * receives an empty list.
     */
    private fun updateSelection() {
        plans?.let { list ->
            list.forEach { it.isSelect = false }
            val filtered = list.filter { it.channel == selectedType }

            filteredPlans = ArrayList(filtered)
            filteredPlans?.firstOrNull()?.isSelect = true
            selectedPlan = filteredPlans?.firstOrNull { it.isSelect == true }
            // A price matches when its business type equals the plan's vipType and its pay channel
            // equals the plan's channel. For example, vipType 2 on channel 1 matches a Sku with
            // type 2 and pay channel 1.
            selectedPrice = prices?.firstOrNull {
                it.getCustomBusinessType() == (selectedPlan?.vipType) && it.getPayChannel() == selectedPlan?.channel
            }

            setupAgreementText()

            updateTipsVisibility()

            planAdapter.replaceItems(filteredPlans ?: emptyList())
            planAdapter.notifyDataSetChanged()
        }
    }

    fun updateTipsVisibility() {
        filteredPlans?.let {
            // Visible only when the selected plan is first in the list. A null selectedPlan gives
            // indexOf -1, which hides the tips; with no filtered list, nothing changes.
            binding.tvTips.visibility = if (it.indexOf(selectedPlan) == 0 ) View.VISIBLE else View.GONE
        }
    }

    @Subscribe
    fun loginSuccess(event: LoginEvent) {
        updateTipsVisibility()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWxLoginEvent(event: WxLoginEvent) {
        activity?.let { showToastText(it, "绑定成功！") }
        MemberPreferences.markWechatBindDialogShown()
        pendingAction?.run()
    }

    companion object {
        const val STATE_NONE = 0
    }
}
