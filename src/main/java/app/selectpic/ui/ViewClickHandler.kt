package app.selectpic.ui

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import com.valnonix.ai.camera.ui.SelectPicActivity
import com.luck.picture.lib.camera.view.CaptureLayout

/**
 * kind 0 closes the SelectPicActivity host; any other kind forwards to the CaptureLayout host's c
 * listener, and does nothing if it is unset.
 */
class ViewClickHandler(
    val host: KeyEvent.Callback,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val activity: Activity = host as SelectPicActivity
                activity.finish()
            }
            else -> {
                val listener = (host as CaptureLayout).c
                listener?.a()
            }
        }
    }
}
