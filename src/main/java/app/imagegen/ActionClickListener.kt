/*
 * Closes the paint finish screen on a click when action is 0; any other action does nothing.
 */
package app.imagegen

import android.view.KeyEvent
import android.view.View
import com.valnonix.ai.camera.ui.paint.finish.PaintFinishActivity

/**
 * Click listener: [action] 0 closes the [PaintFinishActivity].
 */
class ActionClickListener
constructor(val target: KeyEvent.Callback, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            // Target must be a PaintFinishActivity here, otherwise the cast throws.
            0 -> {
                (target as PaintFinishActivity).finish()
            }
        }
    }
}
