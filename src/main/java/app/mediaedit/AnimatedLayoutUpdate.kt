/*
 * Per-frame animator callback that resizes the layout to the animator's current integer value and
 * sets the activity's title alpha from the animation's progress.
 */
package app.mediaedit

import android.animation.ValueAnimator
import android.widget.FrameLayout
import app.image.ViewUtils
import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity

internal class AnimatedLayoutUpdate(
    private val layout: FrameLayout,
    private val reversed: Boolean,
    private val activity: MediaEditActivity
) : Function1<ValueAnimator, Unit> {
    override fun invoke(animator: ValueAnimator) {
        val value = animator.animatedValue as Int
        ViewUtils.updateSize(value, layout)
        // Reversed runs invert the progress so the title fades out: at fraction 0.25 the alpha is
        // 0.75.
        val alpha = if (reversed) {
            1 - animator.animatedFraction
        } else {
            animator.animatedFraction
        }
        MediaEditActivity.updateTitleAlpha(activity, alpha)
    }
}
