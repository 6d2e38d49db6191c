/*
 * Handles a tap on the title text of the finish screen. After a 300 ms throttle, it swaps the hint
 * label for the title editor, focuses the editor and asks for the soft keyboard.
 * SaveTitleClickListener later hides that keyboard.
 */
package app.imagegen

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatTextView
import app.binding.main.ActivityPaintFinishBinding as PaintFinishBinding
import app.image.ViewUtils
import com.valnonix.ai.camera.ui.paint.finish.PaintFinishActivity

/**
 * Throttled (300 ms) click that switches the title to edit mode and shows the keyboard.
 */
class EditTitleClickListener
constructor(
    val view: AppCompatTextView,
    val binding: PaintFinishBinding,
    val activity: PaintFinishActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Example: a last click at 1000 ms and this one at 1250 ms gives 250, which is not above
        // 300, so the click is ignored. A click at 1301 ms passes; exactly 300 ms is still
        // rejected.
        val currentClickTime = System.currentTimeMillis()

        // 2个条件，任意一个。
        // 1. 点击时间大于规定时间 300 防止频繁点击
        // 2. 属于checkable view
        if (currentClickTime - ViewUtils.getLastClickTime(view) > 300 || view is Checkable) {
            // 更新上次点击时间
            ViewUtils.setLastClickTime(view, currentClickTime)
            // The hint is hidden before the editor is shown, so the two never appear together.
            ViewUtils.hide(view = binding.tvHint)
            ViewUtils.show(view = binding.etTitle)
            // 获取到 EditText 的焦点，弹出键盘
            binding.etTitle.requestFocus()
            // The keyboard request comes after requestFocus so that it targets the focused editor.
            val imm = (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            imm.showSoftInput(binding.etTitle, InputMethodManager.SHOW_FORCED)
        }
    }

}
