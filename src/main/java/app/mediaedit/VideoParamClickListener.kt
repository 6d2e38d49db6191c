/*
 * Opens the video parameter popup with the activity's current resolution and frame rate, and
 * stores that popup on the activity. The last click time is recorded on the button before the
 * popup is built.
 */
package app.mediaedit

import android.view.View
import android.widget.Checkable
import app.image.ViewUtils
import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity
import com.valnonix.ai.camera.ui.mediaedit.dialog.VideoParameterDialog
import com.google.android.material.button.MaterialButton
import com.lxj.xpopup.core.PopupInfo

class VideoParamClickListener(val view: MaterialButton, val activity: MediaEditActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - ViewUtils.getLastClickTime(view) <= 300 && view !is Checkable) {
            return
        }
        ViewUtils.setLastClickTime(view, currentTime)
        // 作品分辨率和帧率
        val resolution = activity.viewModel.resolution
        val fps = activity.viewModel.frameRate
        // 弹出视频参数选择
        val builder = PopupInfo().apply {
            // The popup is destroyed when dismissed, so each accepted click builds a new dialog
            // instead of reusing one.
            isDestroyOnDismiss = true
            offsetY = 12
            hasShadowBg = true
        }
        val popupView = VideoParameterDialog(activity, resolution, fps)
        popupView.popupInfo = builder
        popupView.show()
        // Replaces any popup reference the activity held before.
        activity.popupView = popupView
    }
}
