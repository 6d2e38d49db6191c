/*
 * Passes each animation frame to a target chosen by mode: 0 stores an Int in the loading view's
 * animateValue, 1 hands the animator to a function target, others store a Float as ProgressView's
 * progress. Views are invalidated so they redraw with the new value.
 */
package app.ui.widgets

import android.animation.ValueAnimator
import app.ui.progress.ProgressView
import com.dravitro.common.widget.QMUILoadingView

class AnimatorUpdateDispatcher(val mode: Int, val target: Any) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                val view = target as QMUILoadingView
                view.animateValue = (animation.getAnimatedValue() as Int)
                view.invalidate()
            }

            1 -> {
                val callback = target as (ValueAnimator) -> Unit
                callback(animation)
            }

            else -> {
                val view = target as ProgressView
                view.progress = (animation.getAnimatedValue() as Float)
                view.invalidate()
            }
        }
    }
}
