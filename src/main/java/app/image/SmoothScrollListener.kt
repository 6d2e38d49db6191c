/*
 * Turns the progress of an Int ValueAnimator into ViewPager2 fake-drag steps, dragging by the
 * change since the previous frame.
 */
package app.image

import android.animation.ValueAnimator
import androidx.viewpager2.widget.ViewPager2
import kotlin.jvm.internal.Ref

class SmoothScrollListener(
    private val previousValue: Ref.IntRef,
    private val pager: ViewPager2,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val currentValue = animator.animatedValue as Int
        // For example, previous 100 and current 130 drag by -30 px. previousValue must hold the
        // animator's start value before the first update.
        val currentPxToDrag: Float = (currentValue - previousValue.element).toFloat()
        pager.fakeDragBy(-currentPxToDrag)
        previousValue.element = currentValue
    }
}
