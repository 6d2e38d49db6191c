/*
 * Shows each animation frame's value as text in the activity's count view; the animator must
 * produce Int values or the cast throws.
 */
package app.member

import android.animation.ValueAnimator
import com.dravitro.member.MemberActivity

class CountAnimatorListener(private val activity: MemberActivity) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        activity.binding.tvCount.text = (animation.animatedValue as Int).toString()
    }

}
