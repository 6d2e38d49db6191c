/*
 * Each frame, scales the owner's content view uniformly to the animator's current value.
 */
package app.ui

import android.animation.ValueAnimator

class ScaleAnimationUpdater(@JvmField val owner: MemberPayFragment) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // The animator must yield Float values, or this cast throws.
        val floatValue = animator.getAnimatedValue() as Float
        owner.binding.content.scaleX = floatValue
        owner.binding.content.scaleY = floatValue
    }
}
