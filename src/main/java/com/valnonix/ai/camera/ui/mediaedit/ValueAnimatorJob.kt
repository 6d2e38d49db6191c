/*
 * Starts a 300 ms integer animation through the given values, passing each frame to updateListener
 * and calling onEnd once it finishes.
 */
package com.valnonix.ai.camera.ui.mediaedit

import android.animation.ValueAnimator
import me.a0_2

fun ValueAnimatorJob(ints: IntArray, updateListener: (ValueAnimator) -> Unit, onEnd: () -> Unit) {
    ValueAnimator.ofInt(*ints).run {
        addUpdateListener { updateListener.invoke(it) }
        addListener(AnimationEndListener(onEnd))
        duration = 300
        start()
    }
}
