/*
 * Keeps the subscription screen in step with the pay user state: load() collects
 * PayHelper.resultFlow with collectLatest and, on each emission, rewrites the ID line, asks the
 * configured avatar loader to fill the avatar view, and switches the VIP badge and status text
 * between lifetime, dated and non-VIP forms. load() suspends for as long as the flow is collected,
 * so it must run in a coroutine tied to the screen.
 */
package app.subinfo

import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import com.tools.pay.ui.SubInfoActivity
import com.xagz.camera.baibian.R
import kotlinx.coroutines.flow.collectLatest
import app.pay.PayHelper
import app.pay.SubInfoBinding

class SubInfoLoader(private val binding: SubInfoBinding, private val ctx: SubInfoActivity) {

    /**
     * Captured once at construction, so each emission can put the status text back to its starting
     * colors before a branch overrides them; without this, a lifetime user who later turns non-VIP
     * would keep the override color.
     */
    private val defaultStatusColors: ColorStateList = binding.vipStatus.textColors

    suspend fun load() {

        // ① 订阅用户信息流
        PayHelper.resultFlow.collectLatest { user ->

            val appCtx = PayHelper.context

            if (user != null) {
                val bizId = user.getBizId()
                // An empty business ID falls back to the user ID; a null user shows the guest text
                // instead.
                val idDisplay = if (bizId.isNotEmpty()) bizId else user.getUserId()
                binding.idText.text = "ID：$idDisplay"
            } else {
                // 未登录
                binding.idText.text = "游客"
            }

            // 头像
            PayHelper.payConfig.uiConfig?.avatarLoader?.invoke(binding.avatar)

            // 订阅状态
            binding.vipStatus.setTextColor(defaultStatusColors)
            if (user != null && user.isVip()) {
                // 已开通会员：显示过期信息
                if (binding.vipBadge.visibility != View.VISIBLE) {
                    binding.vipBadge.visibility = View.VISIBLE
                }
                if (user.isForeverVip()) {
                    binding.vipStatus.text = ctx.getString(R.string.pay_sdk_whole_life_vip)
                    binding.vipStatus.setTextColor(ColorStateList.valueOf(Color.parseColor("#8D5814")))
                } else {
                    val prefix = ctx.getString(R.string.pay_sdk_expire_date)
                    // 使用 SpannableString: 日期部分金色
                    val builder = SpannableString("$prefix  ${user.getVipExpireDate()}")
                    // The span runs from prefix.length to the end and so covers the two spaces and
                    // the date. For example, a 4-character prefix and a 10-character date give a
                    // length of 16 and a span of [4, 16).
                    builder.setSpan(
                        ForegroundColorSpan(Color.parseColor("#8D5814")),
                        prefix.length,
                        builder.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    binding.vipStatus.text = builder
                }
            } else {
                // 未开通会员
                if (binding.vipBadge.visibility != View.GONE) {
                    binding.vipBadge.visibility = View.GONE
                }
                binding.vipStatus.setText(R.string.pay_sdk_not_vip)
            }
        }
    }
}
