/*
 * Handles a bottom-panel click: it drops repeat clicks on the same view that come within 300 ms,
 * then sends the panel view's id to the activity and schedules a refresh task 300 ms later on the
 * image view.
 */
package app.mediaedit

import android.view.View
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import app.image.ViewUtils
import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity

class DebouncedClickListener(view: ConstraintLayout, val activity: MediaEditActivity) :
    View.OnClickListener {
    val view = view
    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        // A repeat click is dropped only when it falls within 300 ms and the view is not
        // Checkable; for example, a second tap 250 ms after the first is ignored.
        if (currentTime - ViewUtils.getLastClickTime(view) <= 300 && view !is Checkable) {
            return
        }
        ViewUtils.setLastClickTime(view, currentTime)
        activity.onBottomPanelClick(activity.binding.panelView.id)
        // 延迟300毫秒执行
        activity.binding.svImageDeal.postDelayed(
            RefreshTaskRunnable(activity),
            300
        )
    }
}
