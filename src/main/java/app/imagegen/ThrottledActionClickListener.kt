package app.imagegen

import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.viewModelScope
import app.image.ViewUtils
import com.valnonix.ai.camera.ui.paint.finish.PaintFinishActivity
import kotlinx.coroutines.launch

/**
 * Throttled (300 ms) click that starts the image sharing of the paint finish view model.
 */
class ThrottledActionClickListener
constructor(
    val view: LinearLayoutCompat,
    val activity: PaintFinishActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val currentClickTime = System.currentTimeMillis()

        // 2个条件，任意一个。
        // 1. 点击时间大于规定时间 300 防止频繁点击
        // 2. 属于checkable view
        if (currentClickTime - ViewUtils.getLastClickTime(view) > 300 || view is Checkable) {
            // 更新上次点击时间
            ViewUtils.setLastClickTime(view, currentClickTime)
            val model = activity.viewModel
            // shareImage runs in viewModelScope, so onClick returns at once and the work ends only
            // when it finishes or the view model is cleared.
            model.viewModelScope.launch {
                model.shareImage(activity)
            }
        }
    }
}
