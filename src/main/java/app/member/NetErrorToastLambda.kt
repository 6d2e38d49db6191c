/*
 * Fades the network-error toast in over 300 ms and schedules HideLayoutRunnable for 2000 ms later;
 * the Long passed in is ignored. Alpha is reset to 0 first, so each new signal restarts the fade.
 */
package app.member

import androidx.core.view.isVisible
import com.dravitro.member.MemberActivity

class NetErrorToastLambda(private val activity: MemberActivity) : (Long?) -> Unit {
    override fun invoke(value: Long?) {
        activity.binding.netErrorToast.apply {
            alpha = 0f
            isVisible = true
            animate()
                .alpha(1f)
                .setDuration(300)
                .start()
            postDelayed(HideLayoutRunnable(this), 2000)
        }
    }
}
