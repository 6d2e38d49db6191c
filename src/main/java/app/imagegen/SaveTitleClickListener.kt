/*
 * Saves the edited title from the finish screen, after the same 300 ms throttle as the other
 * buttons. The editor text is trimmed and compared with the title in the view model state, and an
 * update runs only when they differ. The keyboard is hidden whether or not anything was saved.
 */
package app.imagegen

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Checkable
import androidx.lifecycle.viewModelScope
import com.aries.ui.view.radius.RadiusTextView
import app.binding.main.ActivityPaintFinishBinding as PaintFinishBinding
import app.image.ViewUtils
import com.valnonix.ai.camera.ui.paint.finish.PaintFinishActivity
import kotlinx.coroutines.launch

/**
 * Throttled (300 ms) click that saves the edited title when it changed and hides the keyboard.
 */
class SaveTitleClickListener
constructor(
    val view: RadiusTextView,
    val binding: PaintFinishBinding,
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

            //1.获取用户输入的内容
            val title = binding.etTitle.text.toString().trim()

            //2.更新标题
            val model = activity.viewModel
            // Example: typing "  Cat " when the state holds "Cat" trims to an equal value, so no
            // update runs. An emptied editor does send "" unless the title is already empty.
            if (title != model.uiState.value.title) {
                // The update runs in viewModelScope, so the click returns at once and the keyboard
                // closes without waiting for the save.
                model.viewModelScope.launch {
                    model.updateTitle(title)
                }
            }

            //3.关闭键盘
            val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The decor view's token closes the keyboard no matter which view holds focus.
            inputMethodManager.hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
        }
    }

}
