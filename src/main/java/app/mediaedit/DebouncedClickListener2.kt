/*
 * Click handler that reveals MediaEditActivity's sticker-change panel and toggles the visibility
 * of a given layout, ignoring repeat clicks that come too fast.
 */
package app.mediaedit

import android.view.View
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import app.image.lastClickTime
import app.image.setLastClickTime
import app.image.setVisible
import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity

class DebouncedClickListener2(private val debouncedView: ConstraintLayout, private val activity: MediaEditActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        // A click passes only if more than 300 ms have gone by since the last accepted one: with
        // the last click at 1000, a click at 1250 is dropped and one at 1301 passes; Checkable
        // views are never held back.
        if (currentTime - debouncedView.lastClickTime() > 300 || debouncedView is Checkable) {
            // Recorded before acting, so the next click is measured from this one.
            debouncedView.setLastClickTime(currentTime)
            val target = debouncedView
            val index = MediaEditActivity.DEFAULT_VALUE
            activity.binding.clResultChangeStickers.setVisible(true)
            // Visible becomes not visible; any other state becomes visible.
            target.setVisible(!(target.visibility == View.VISIBLE))
        }
    }

}
