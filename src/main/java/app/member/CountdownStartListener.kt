/*
 * Makes the countdown text visible as soon as its animation starts; the matching end listener
 * hides it again, and the other callbacks do nothing.
 */
package app.member

import android.animation.Animator
import androidx.core.view.isVisible
import com.dravitro.member.MemberActivity

class CountdownStartListener(private val activity: MemberActivity) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
        activity.binding.tvCountDown.isVisible = true
    }
    override fun onAnimationEnd(animator: Animator) {}
    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
}
