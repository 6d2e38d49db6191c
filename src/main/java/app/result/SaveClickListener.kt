/*
 * On a click that passes the throttle, records the click time for this view through ViewUtils. It
 * then builds a storage permission request and hands the outcome to a listener picked by Android
 * version.
 */
package app.result

import android.Manifest
import android.os.Build
import android.view.View
import android.widget.Checkable
import app.image.ViewUtils
import app.permission.PermissionHelper
import com.valnonix.ai.camera.ui.result.MakeResultActivity

/** Save button of the result page: asks for storage access, then saves the result (300 ms click throttle). */
class SaveClickListener(private val view: View, private val activity: MakeResultActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // A click within 300 ms of the last recorded one is dropped. For example, with the last
        // click at 1000 a click at 1250 is 250 ms later and is ignored, while 1301 passes.
        // Checkable views skip the throttle.
        if (now - ViewUtils.getLastClickTime(view) > 300 || view is Checkable) {
            ViewUtils.setLastClickTime(view, now)
            // From API 33 (TIRAMISU) the media read permissions replace the external-storage pair,
            // and each branch uses its own listener class.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                PermissionHelper(activity).buildRequest(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES)
                    .setResultListener(ExitOnGrantCallback(activity))
            } else {
                PermissionHelper(activity).buildRequest(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .setResultListener(ExitOnGrantCallbackTwo(activity))
            }
        }
    }
}
