/*
 * Applies each animation frame by mode: 0 moves the CompareView image's right edge to a Float
 * value and refreshes it, any other mode shows an Int value as a percent, such as 42%, on
 * TransformImageActivity's progress text.
 */
package app.ui.widgets

import android.animation.ValueAnimator
import android.view.KeyEvent
import com.dravitro.common.widget.CompareView
import com.valnonix.ai.camera.ui.photo.TransformImageActivity

class AnimationUpdateHandler(val target: KeyEvent.Callback, val mode: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                val view = target as CompareView
                val float = (animation.getAnimatedValue() as Float)
                // Left, top and bottom stay fixed, so a value of 120f only moves the right edge to
                // 120.
                view.imageRect.set(view.imageRect.left, view.imageRect.top, float, view.imageRect.bottom)
                view.refresh()
            }
            else -> {
                val activity = target as TransformImageActivity
                activity.binding.progressText.text = ((animation.getAnimatedValue() as Int)).toString() + "%";
            }
        }
    }
}
