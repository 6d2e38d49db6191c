/*
 * Keeps the title row in step with the editor text: an empty editor shows the hint and input tip,
 * while any text shows the save button instead.
 */
package app.imagegen

import android.text.Editable
import android.text.TextWatcher
import app.binding.main.ActivityPaintFinishBinding as PaintFinishBinding
import app.image.ViewUtils

/**
 * 标题文本监听
 */
class TitleTextWatcher
constructor(val binding: PaintFinishBinding) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // A null text gives null from the safe call, which is not false, so null is handled like
        // empty text. Text made only of spaces counts as non-empty and shows the save button.
        if (s?.isEmpty() != false) {
            ViewUtils.show(view = binding.tvHint)
            ViewUtils.show(view = binding.ivInputTip)
            ViewUtils.hide(view = binding.tvSaveTitle)
        } else {
            ViewUtils.hide(view = binding.tvHint)
            ViewUtils.hide(view = binding.ivInputTip)
            ViewUtils.show(view = binding.tvSaveTitle)
        }
    }

}
