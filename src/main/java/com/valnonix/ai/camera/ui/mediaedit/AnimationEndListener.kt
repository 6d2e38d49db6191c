/*
 * Wraps an optional lambda as an Animator listener that runs it when the animation ends and
 * ignores the other events.
 */
package com.valnonix.ai.camera.ui.mediaedit

import android.animation.Animator

class AnimationEndListener(private val callback: (() -> Unit)?) : Animator.AnimatorListener {
    override fun onAnimationEnd(animator: Animator) {
        callback?.invoke()
    }

    override fun onAnimationRepeat(animator: Animator) {
    }

    /**
     * Android still calls onAnimationEnd after a cancel, so the callback runs then too.
     */
    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationStart(animator: Animator) {
    }
}
