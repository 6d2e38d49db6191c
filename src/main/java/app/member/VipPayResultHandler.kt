/*
 * Handles a purchase result given as a Sku paired with a success flag. On success it reports a
 * channel event, then a business-type event and its channel-prefixed variant, then a general
 * event. It then shows a success or failure toast and finishes the activity only on success. It
 * clears the view model's loadingFlag in both cases.
 */
package app.member

import app.billing.Sku
import app.image.showToast
import com.dravitro.member.MemberActivity
import com.xagz.camera.baibian.R

/**
 * 支付结果回调：成功时上报支付渠道与会员类型事件，提示结果，成功则关闭页面。
 */
class VipPayResultHandler(private val activity: MemberActivity) : (Pair<Sku, Boolean>) -> Unit {

    override fun invoke(pair: Pair<Sku, Boolean>) {
        val success = pair.second
        val payInfo = pair.first
        if (success) {
            // Only channels 0 and 1 give a prefix. Any other channel skips the business-type
            // events but still reports the general event below.
            val payType = when (payInfo.getPayChannel()) {
                0 -> {
                    app.analytics.ActivityScopes.reportEvent("wx_z_f")
                    "wx"
                }
                1 -> {
                    app.analytics.ActivityScopes.reportEvent("zfb_z_f")
                    "zfb"
                }
                else -> null
            }
            if (payType != null) {
                // Business types other than 2, 4, 1, 5 and 0 report nothing here. For example,
                // channel 1 with type 4 reports zfb_z_f, zs_z_f and zfb_zs_z_f.
                when (payInfo.getCustomBusinessType()) {
                    2 -> {
                        app.analytics.ActivityScopes.reportEvent("y_z_f")
                        app.analytics.ActivityScopes.reportEvent("${payType}_y_z_f")
                    }
                    4 -> {
                        app.analytics.ActivityScopes.reportEvent("zs_z_f")
                        app.analytics.ActivityScopes.reportEvent("${payType}_zs_z_f")
                    }
                    1 -> {
                        app.analytics.ActivityScopes.reportEvent("j_z_f")
                        app.analytics.ActivityScopes.reportEvent("${payType}_j_z_f")
                    }
                    5 -> {
                        app.analytics.ActivityScopes.reportEvent("z_z_f")
                        app.analytics.ActivityScopes.reportEvent("${payType}_z_z_f")
                    }
                    0 -> {
                        app.analytics.ActivityScopes.reportEvent("n_z_f")
                        app.analytics.ActivityScopes.reportEvent("${payType}_n_z_f")
                    }
                }
            }
            app.analytics.ActivityScopes.reportEvent("z_f")
        }
        showToast(
            activity,
            if (success) R.string.vip_open_success_tip else R.string.vip_open_fail_tip
        )
        if (success) activity.finish()
        activity.viewModel.loadingFlag.value = false
    }
}
