/*
 * Drives a height animation: on each frame it applies the animator's current Int value as the
 * view's height and sets the screen title's alpha from the animated fraction.
 */
package app.mediaedit

import android.animation.ValueAnimator
import android.widget.FrameLayout
import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity
import app.image.ViewUtils

class LayoutAnimatorUpdate(
    private val layout: android.view.View,
    private val reverse: Boolean,
    private val activity: MediaEditActivity
) : (ValueAnimator) -> Unit {

    override fun invoke(animator: ValueAnimator) {
        // The animator must produce Int values, or this cast throws.
        val value = animator.animatedValue as Int
        ViewUtils.setLayoutHeight(value, layout)
        // Reversing makes the title alpha run the other way, so fraction 0.25 gives 0.75.
        val fraction = if (reverse) 1 - animator.animatedFraction else animator.animatedFraction
        MediaEditActivity.updateTitleAlpha(activity, fraction)
    }
}
