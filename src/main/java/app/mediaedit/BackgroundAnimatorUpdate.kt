/*
 * Serves as a ValueAnimator update callback: each frame's Int value sets the layout's height, and
 * that value plus the activity's translateOffset sets clAddBackground's height.
 */
package app.mediaedit

import android.animation.ValueAnimator
import android.widget.FrameLayout
import app.image.setViewHeight
import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity

class BackgroundAnimatorUpdate(
    private val layout: FrameLayout,
    private val activity: MediaEditActivity
) : (ValueAnimator) -> Unit {
    override fun invoke(it: ValueAnimator) {
        // The animator must be built with Int values (for example ofInt), or this cast throws.
        val value = it.animatedValue as Int
        layout.setViewHeight(value)
        activity.binding.clAddBackground.setViewHeight(value + activity.translateOffset)
    }
}
