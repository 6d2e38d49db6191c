/*
 * Debounces clicks on the back-end image like the content listener, then records that the
 * first-time back-end tips were seen and hides the tips panel.
 */
package app.mediaedit

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import app.image.hideView
import app.image.lastClickTime
import app.settings.AppSettings
import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity

internal class BackEndImageClickListener(private val view: View, private val activity: MediaEditActivity) : View.OnClickListener {
    override fun onClick(p0: View?) {
        val time = System.currentTimeMillis()
        // The gate uses the constructor's view and its stored time, not the clicked argument p0.
        if (time - view.lastClickTime > 300L || view is Checkable) {
            view.lastClickTime = time
            val imageView = view as ImageView

            // 关闭提示框显示状态
            AppSettings.isBackendMakeShowTipsFirst = false
            activity.binding.llBackEndTips.hideView()
        }
    }
}
