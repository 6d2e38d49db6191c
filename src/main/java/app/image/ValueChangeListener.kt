/*
 * Forwards the value of an Int ValueAnimator to an optional callback only when it differs from the
 * last value seen, so repeated frames are dropped.
 */
package app.image

import android.animation.ValueAnimator
import kotlin.jvm.internal.Ref

class ValueChangeListener(
    private val previousValue: Ref.IntRef,
    private val listener: ((value:Int) -> Unit)?,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val currentValue = animator.animatedValue as Int
        // previousValue is updated even when listener is null, so the tracking stays consistent.
        if (currentValue != previousValue.element) {
            previousValue.element = currentValue
            listener?.invoke(currentValue)
        }
    }
}
