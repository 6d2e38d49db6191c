/*
 * Draws a progress value on the binding's progress bar and its percentage label.
 */
package app.making

import app.binding.main.ProgressBinding

// 把进度值显示到进度条和百分比文字上
class ProgressUiUpdater(private val binding: ProgressBinding) : Function1<Int, Unit> {
    override fun invoke(value: Int) {
        val circle = binding.progressBar
        circle.setProgress(value)
        // For example, 42 shows as "42%". The value is not clamped first.
        val pctStr = value.toString() + "%"
        binding.progressText.setText(pctStr)
    }
}
