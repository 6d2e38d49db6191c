/*
 * Cancels the wrapped ValueAnimator when invoked with any cause, but only if it is still running.
 */
package app.image

import android.animation.ValueAnimator

class AnimatorCancelHandler(
    private val animator: ValueAnimator,
) : Function1<Throwable?, Unit> {
    override fun invoke(cause: Throwable?) {
        if (animator.isRunning) {
            animator.cancel()
        }
    }
}
