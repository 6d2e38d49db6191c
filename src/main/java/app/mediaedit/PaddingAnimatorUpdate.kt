/*
 * On each animation frame, sets the frame layout's height to the animator's Int value and updates
 * the title alpha from the animated fraction.
 */
package app.mediaedit

import android.animation.ValueAnimator
import android.widget.FrameLayout
import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity
import app.image.ViewUtils

class PaddingAnimatorUpdate(
    private val layout: FrameLayout,
    private val reverse: Boolean,
    private val activity: MediaEditActivity
) : (ValueAnimator) -> Unit {

    override fun invoke(animator: ValueAnimator) {
        val value = animator.animatedValue as Int
        ViewUtils.setLayoutHeight(value, layout)
        // reverse flips the fraction, so 0.3 becomes 0.7 and the title fades the opposite way.
        val fraction = if (reverse) 1 - animator.animatedFraction else animator.animatedFraction
        MediaEditActivity.updateTitleAlpha(activity, fraction)
    }
}
