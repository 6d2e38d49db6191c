package app.paint2

import app.pay.PayHelper
import app.member.MemberPreferences
import app.pay.PayManager
import com.valnonix.ai.camera.ui.paint.generate.PaintGenerateActivity

class GenerateClickAction(private val activity: PaintGenerateActivity) : (String, String) -> Unit {
    override fun invoke(desc: String, imageStyle: String) {
        val user = PayManager.userFlow.value
        // A loaded user's VIP flag wins; the stored flag applies only when no user exists.
        val isVipActive = user?.isVip ?: MemberPreferences.isVip
        // Non-VIP users may generate while the count is 0, 1 or 2, and are blocked at 3.
        val hasRemainingAttempt = isVipActive || (PayHelper.freeTrialCount < 3)
        if (!hasRemainingAttempt) {
            // Generation is deferred until the page opened here hands control back.
            activity.logEvent("page_splash")
            activity.pendingRunnable = GenerateRunnable(activity, desc, imageStyle)
        } else {
            activity.viewModel().generate(desc, imageStyle)
        }
    }
}
