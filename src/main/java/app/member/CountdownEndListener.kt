/*
 * Once the countdown animation ends, shows the close button, hides the countdown text and sets the
 * activity's initialized flag; the other callbacks do nothing.
 */
package app.member

import android.animation.Animator
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.dravitro.member.MemberActivity

class CountdownEndListener(private val activity: MemberActivity) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {}
    override fun onAnimationEnd(animator: Animator) {
        activity.binding.ivClose.isVisible = true
        // isInvisible keeps the text's layout space, unlike isVisible = false.
        activity.binding.tvCountDown.isInvisible = true
        activity.initialized = true
    }
    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
}
