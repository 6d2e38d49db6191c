/*
 * After a 300 ms throttle, asks the paint finish view model to save the generated image. It
 * follows the same pattern as the other throttled buttons on this screen.
 */
package app.imagegen

import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.viewModelScope
import app.image.ViewUtils
import com.valnonix.ai.camera.ui.paint.finish.PaintFinishActivity
import kotlinx.coroutines.launch

/**
 * Throttled (300 ms) click that starts the image saving of the paint finish view model.
 */
class ThrottledLaunchClickListener
constructor(
    val view: LinearLayoutCompat,
    val activity: PaintFinishActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val currentClickTime = System.currentTimeMillis()
        // Example: with the last click at 5000 ms, a click at 5200 ms is dropped and one at 5400
        // ms saves.
        if (currentClickTime - ViewUtils.getLastClickTime(view) > 300 || view is Checkable) {
            // 更新上次点击时间
            ViewUtils.setLastClickTime(view, currentClickTime)
            val model = activity.viewModel
            // The save runs in viewModelScope, tied to the view model's lifetime, with the
            // activity passed in.
            model.viewModelScope.launch {
                model.saveImage(activity)
            }
        }
    }
}
