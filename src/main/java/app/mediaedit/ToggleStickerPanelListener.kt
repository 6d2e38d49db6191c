/*
 * A click handler that shows or hides the change-stickers and change-tips views together, with
 * each view flipped from its own current state.
 */
package app.mediaedit

import android.view.View
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import app.image.getLastClickTime
import app.image.setLastClickTime
import app.image.setViewVisible
import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity

class ToggleStickerPanelListener(
    layout: ConstraintLayout,
    private val activity: MediaEditActivity
) : View.OnClickListener {
    private val view: View = layout

    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        // The last-click time is stored on the wrapped layout. A tap is accepted only when more
        // than 300 ms have passed since it, so taps at 500 and 700 ms keep only the first. A
        // Checkable layout bypasses this.
        if (currentTimeMillis - view.getLastClickTime() > 300 || view is Checkable) {
            view.setLastClickTime(currentTimeMillis)
            view as ConstraintLayout
            activity.binding.run {
                val clResultChangeStickers = clResultChangeStickers
                val clResultChangeTips = clResultChangeTips
                // true is passed when the view is INVISIBLE or GONE, and false when it is VISIBLE.
                // Each view uses its own state, so two views that start out of step stay out of
                // step.
                clResultChangeStickers.setViewVisible(clResultChangeStickers.visibility != View.VISIBLE)
                clResultChangeTips.setViewVisible(clResultChangeTips.visibility != View.VISIBLE)
            }
        }
    }
}
