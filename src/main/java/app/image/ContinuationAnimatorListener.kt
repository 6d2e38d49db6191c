/*
 * Resumes a suspended coroutine with Unit when an animator finishes, so that a suspending caller
 * can wait for the animation to end.
 */
package app.image

import android.animation.Animator
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ContinuationAnimatorListener(
    private val continuation: CancellableContinuation<Unit>,
) : Animator.AnimatorListener {
    /**
     * Android calls onAnimationEnd after a cancel as well, so the continuation is still resumed.
     */
    override fun onAnimationCancel(animator: Animator) {
        // Ignored
    }

    override fun onAnimationEnd(animator: Animator) {
        // Skips resuming a continuation that is already cancelled or completed.
        if (continuation.isActive) {
            continuation.resume(Unit)
        }
    }

    override fun onAnimationRepeat(animator: Animator) {
        // Ignored
    }

    override fun onAnimationStart(animator: Animator) {
        // Ignored
    }
}
