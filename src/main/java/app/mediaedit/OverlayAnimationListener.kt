/*
 * Animator update listener that moves a layout's top inset and fades the activity title in step
 * with it.
 */
package app.mediaedit

import android.animation.ValueAnimator
import android.widget.FrameLayout
import app.image.ViewUtils
import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity

class OverlayAnimationListener(
    private val layout: FrameLayout,
    private val fadeIn: Boolean,
    private val activity: MediaEditActivity
) : (ValueAnimator) -> Unit {

    override fun invoke(anim: ValueAnimator) {
        // The animator must produce Int values, or this cast throws.
        val inset = anim.animatedValue as Int
        ViewUtils.applyTopInset(inset, layout)

        // With fadeIn, fraction 0.25 gives a title alpha of 0.75; otherwise it gives 0.25.
        val progress = if (fadeIn) {
            1f - anim.animatedFraction
        } else {
            anim.animatedFraction
        }
        MediaEditActivity.updateTitleAlpha(activity, progress)
    }
}
