/*
 * Shows the membership purchase screen. SKUs from the activity-scoped MemberViewModel are split by
 * whether their price equals their shown price. One SKU is then picked from the coupon toggle and
 * the chosen pay channel. Clicks on the pay-method buttons and the coupon toggle call
 * updateSelection, and the renew button buys whatever that left in selectedGoods. A purchase is
 * wrapped in pendingAction, so it can run at once or wait until a WeChat login event arrives after
 * the bind dialog.
 */
package app.ui

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.fragment.app.activityViewModels
import app.analytics.ActivityScopes
import app.annotation.KeepAnnotation
import app.base2.BaseFragment
import app.billing.Sku
import app.billing.User
import app.binding.vip.FragmentMemberBinding
import app.image.ViewUtils
import app.image.showToast
import app.image.showToastText
import app.member.LoginDialogFragment
import app.member.MemberPreferences
import app.member.MemberRepository
import app.member.MemberViewModel
import app.member.WxLoginEvent
import app.pay.PayManager
import app.pay.PayPrefs
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.xagz.camera.baibian.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@KeepAnnotation
@Suppress("unused")
class MemberPayFragment : BaseFragment() {

    /**
     * 支付方式
     * 0：微信
     * 1：阿里
     */
    private var payType: Int = 0
    /**
     * Set together from each non-null loadingState emission; while allGoods is null,
     * updateSelection returns early.
     */
    private var allGoods: List<Sku>? = null
    private var equalPriceGoods: List<Sku>? = null
    private var unequalPriceGoods: List<Sku>? = null
    /**
     * Null when no SKU matches the current coupon state and pay channel; the renew button then
     * asks the view model to reload SKUs instead of paying.
     */
    private var selectedGoods: Sku? = null

    /** 微信绑定弹窗确认后待执行的支付操作 */
    private var pendingAction: Runnable? = null

    private var alipayOnly = false

    /**
     * vivo 渠道且 isIbu 为 false 时，支付前先弹出微信绑定弹窗。
     */
    private val vivoRestricted: Boolean by lazy {
        // Evaluated once on first access, so later changes to the config during the fragment's
        // life are not seen.
        MemberRepository.configBean.channel == "vivo" && !MemberRepository.configBean.isIbu()
    }

    val viewModel: MemberViewModel by activityViewModels()

    private val animator by lazy {
        // Scales between 1 and 0.9 over 750 ms each way, reversing forever; onPause and onResume
        // pause and resume it, and onDestroyView cancels it.
        ValueAnimator.ofFloat(1f, 0.9f).apply {
            duration = 750
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            addUpdateListener(ScaleAnimationUpdater(this@MemberPayFragment))
        }
    }

    lateinit var binding: FragmentMemberBinding

    override fun onDestroyView() {
        animator.cancel()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        animator.pause()
    }

    override fun onResume() {
        super.onResume()
        animator.resume()
    }

    override fun onFirstVisible() {
        // Each non-null emission rebuilds all three lists from each pair's second element: a SKU
        // whose price equals its shown price goes to equalPriceGoods, any other to
        // unequalPriceGoods. A null emission keeps the previous lists.
        viewModel.loadingState.observe(viewLifecycleOwner) { list ->
            if (list != null) {
                allGoods = list.map { it.second }
                equalPriceGoods = allGoods?.filter { it.getPrice() == it.getShowPrice() }
                unequalPriceGoods = allGoods?.filter { it.getPrice() != it.getShowPrice() }
                updateSelection()
            }
        }
    }

    override fun onLazyInit() {
        // The coupon toggle and WeChat pay start selected, matching the initial payType of 0.
        binding.ivCoupon.isSelected = true
        binding.rbWechatPay.isSelected = true
        binding.ivCoupon.setOnClickListener {
            binding.ivCoupon.isSelected = !binding.ivCoupon.isSelected
            updateSelection()
        }
        val wechatPay = binding.rbWechatPay
        wechatPay.setOnClickListener {
            // 300ms 内的重复点击忽略
            val currentTimeMillis = System.currentTimeMillis()
            // A click passes when more than 300 ms have gone since the view's stored last click,
            // or when the view is Checkable; only passing clicks update the stored time.
            if (currentTimeMillis - ViewUtils.getLastClickTime(wechatPay) > 300 || wechatPay is Checkable) {
                ViewUtils.setLastClickTime(wechatPay, currentTimeMillis)
                binding.rbWechatPay.isSelected = true
                binding.rbAlipay.isSelected = false
                payType = 0
                updateSelection()
            }
        }
        val alipay = binding.rbAlipay
        alipay.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ViewUtils.getLastClickTime(alipay) > 300 || alipay is Checkable) {
                ViewUtils.setLastClickTime(alipay, currentTimeMillis)
                binding.rbWechatPay.isSelected = false
                binding.rbAlipay.isSelected = true
                payType = 1
                updateSelection()
            }
        }
        val renewNow = binding.renewNow
        renewNow.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ViewUtils.getLastClickTime(renewNow) > 300 || renewNow is Checkable) {
                ViewUtils.setLastClickTime(renewNow, currentTimeMillis)
                ActivityScopes.reportClick()
                val goods = selectedGoods
                if (goods == null) {
                    //重新拉取支付商品进行选择
                    viewModel.reloadSkuList()
                    return@setOnClickListener
                }
                //如果选择了微信支付先判断用户个人是否安装了微信
                if (goods.getPayChannel() == 0 && !MemberRepository.mWxApi.isWXAppInstalled) {
                    activity?.showToast(R.string.wechat_not_find_tip)
                    return@setOnClickListener
                }
                // Clears itself first, so a later login event finds nothing to run. It reads
                // selectedGoods when it runs rather than the goods captured above, so a deferred
                // run buys whatever is selected at that moment.
                pendingAction = Runnable {
                    pendingAction = null
                    selectedGoods?.let { g ->
                        activity?.let {
                            viewModel.startPurchase(it, g)
                            val isVip = PayManager.userInfoState.value?.isVip()
                                ?: PayPrefs.isVip
                            // The event name is chosen after startPurchase: for example,
                            // freeTrialCount 3 and not VIP reports btn0, while a VIP user or a
                            // count of 2 reports btn1.
                            if (!isVip && MemberPreferences.freeTrialCount >= 3) {
                                ActivityScopes.report("hx_vip_pay_btn0")
                            } else {
                                ActivityScopes.report("hx_vip_pay_btn1")
                            }
                        }
                    }
                }
                // 未展示过绑定弹窗且为受限渠道时先弹出微信绑定弹窗，否则直接支付
                if (!MemberPreferences.isShowWechatBindDialog && vivoRestricted) {
                    LoginDialogFragment().apply {
                        onCancel = { wxLogin() }
                        onConfirm = {}
                    }.show(childFragmentManager, System.currentTimeMillis().toString())
                } else {
                    pendingAction?.run()
                }
            }
        }

        viewModel.skuList.observe(viewLifecycleOwner) {
            // Only a list of exactly four strings is shown, read in order as day, hour, minute and
            // second.
            if (it.size != 4) return@observe
            binding.tvCountDownDay.text = it[0]
            binding.tvCountDownHour.text = it[1]
            binding.tvCountDownMinute.text = it[2]
            binding.tvCountDownSecond.text = it[3]
        }
        viewModel.launchLoop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val vip = PayManager.userInfoState.value?.isVip() ?: PayPrefs.isVip
        // Computed from freeTrialCount before this method increments it, so the current opening is
        // not counted here; the count grows on every fragment creation.
        alipayOnly = vip || MemberPreferences.freeTrialCount < 3
        MemberPreferences.freeTrialCount++
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMemberBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners and initial selected states are set before loadingState is observed, so the
        // first updateSelection already sees the coupon as selected.
        onLazyInit()
        onFirstVisible()
    }

    /**
     * 更新选中的商品：按勾选状态选择商品列表，再按支付方式筛选，并刷新按钮文字
     */
    fun updateSelection() {
        // Example: with the coupon selected and payType 1, this picks the first SKU with a
        // differing price and pay channel 1. If none matches, selectedGoods becomes null and the
        // button keeps its previous text.
        if (allGoods == null) return
        val checked = binding.ivCoupon.isSelected
        selectedGoods = if (checked) {
            unequalPriceGoods?.firstOrNull { it.getPayChannel() == payType }
        } else {
            equalPriceGoods?.firstOrNull { it.getPayChannel() == payType }
        }
        selectedGoods?.let {
            binding.renewNow.text = it.getDetail()
        }
    }

    private fun wxLogin() {
        if (MemberRepository.mWxApi.isWXAppInstalled) {
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "wechat_sdk_demo_test"
            MemberRepository.mWxApi.sendReq(req)
        } else {
            activity?.showToastText("您暂未安装微信!")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWxLoginEvent(event: WxLoginEvent) {
        activity?.showToastText("绑定成功！")
        // Marks the dialog as shown so later purchases skip it, then runs any pending purchase;
        // with nothing pending, the event only shows the toast and sets the flag.
        MemberPreferences.markWechatBindDialogShown()
        pendingAction?.run()
    }

    companion object {
        const val DEFAULT_PAY_TYPE = 0
    }
}
