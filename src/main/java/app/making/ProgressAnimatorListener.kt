/*
 * Pushes each animated Int frame into the ViewModel's progress LiveData.
 */
package app.making

import android.animation.ValueAnimator
import com.valnonix.ai.camera.ui.make.MakingActivity

// 把动画当前值写入 ViewModel 的进度
class ProgressAnimatorListener(private val activity: MakingActivity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must produce Int values, as from ValueAnimator.ofInt, or this cast throws.
        val v = animation.animatedValue as Int
        // postValue may be called off the main thread, but values posted before the main thread
        // runs collapse to the last one.
        activity.viewModel().mutableProgress.postValue(v)
    }
}
