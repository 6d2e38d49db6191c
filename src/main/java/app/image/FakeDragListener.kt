/*
 * Starting the animation begins a fake drag on the ViewPager2, and ending it finishes the drag.
 * Update listeners can call fakeDragBy in between.
 */
package app.image

import android.animation.Animator
import androidx.viewpager2.widget.ViewPager2

class FakeDragListener(private val pager: ViewPager2) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        pager.endFakeDrag()
    }

    /**
     * onAnimationEnd still follows a cancel, so the drag is ended anyway.
     */
    override fun onAnimationCancel(animation: Animator) {
        // Ignored
    }

    override fun onAnimationRepeat(animation: Animator) {
        // Ignored
    }

    override fun onAnimationStart(animation: Animator) {
        pager.beginFakeDrag()
    }
}
