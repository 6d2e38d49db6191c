/*
 * Turns an integer action code into a navigation step on the activity it is given as the key-event
 * callback, so one listener class can serve several buttons.
 */
package app.alnelix

import android.view.KeyEvent
import android.view.View
import com.valnonix.ai.camera.ui.paint.detail.AlneLixActivity
import androidx.activity.ComponentActivity

class ActionClickListener(
    private val target: KeyEvent.Callback?,
    private val action: Int
) : View.OnClickListener {
    /**
     * Action 0 needs target to be an AlneLixActivity, and action 1 needs a ComponentActivity, or
     * the cast throws; any other code does nothing.
     */
    override fun onClick(view: View?) {
        // 0 finishes the detail screen, 1 goes back from the result screen.
        when (action) {
            0 -> {
                (target as AlneLixActivity).apply {
                    finish()
                }
            }

            1 -> {
                (target as ComponentActivity).apply {
                    onBackPressedDispatcher.onBackPressed()
                }
            }

        }
    }
}
