/*
 * Handles a generate request for a description and style by checking VIP status and trial count,
 * then either generating at once or opening the member page and parking the request in
 * pendingAction.
 */
package app.paint2

import app.member.MemberPreferences
import app.pay.PayManager
import app.pay.PayPrefs
import com.valnonix.ai.camera.ui.paint.generate.PaintGenerateActivity

class GenerateClickAction(private val activity: PaintGenerateActivity) : (String, String) -> Unit {
    override fun invoke(desc: String, imageStyle: String) {
        val user = PayManager.userInfoState.value
        val isVipActive = user?.isVip() ?: PayPrefs.isVip
        // VIP status comes from userInfoState, or from PayPrefs when that is null; VIP users
        // always pass, and others pass while freeTrialCount is below 3, so a count of 2 generates
        // now and 3 defers.
        val hasRemainingAttempt = isVipActive || (MemberPreferences.freeTrialCount < 3)
        if (!hasRemainingAttempt) {
            // Generation is deferred until the page opened here hands control back.
            activity.openMemberPage("page_splash")
            activity.pendingAction = GenerateRunnable(activity, desc, imageStyle)
        } else {
            activity.viewModel.generate(desc, imageStyle)
        }
    }
}
