package app.selectpic.ui

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import com.valnonix.ai.camera.ui.SelectPicActivity
import com.luck.picture.lib.camera.listener.ClickListener
import com.luck.picture.lib.camera.view.CaptureLayout

/**
 * kind 0 closes the SelectPicActivity host; any other kind forwards to the CaptureLayout host's left
 * click listener, and does nothing if it is unset.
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
                // leftClickListener is private in the library view; it is read as the view's own click lambda did.
                val listener = CaptureLayout::class.java.getDeclaredField("leftClickListener")
                    .apply { isAccessible = true }.get(host as CaptureLayout) as ClickListener?
                listener?.onClick()
            }
        }
    }
}
