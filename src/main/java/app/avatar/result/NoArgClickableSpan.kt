/*
 * Tap handler for text that asks the fragment's listener to clear the selection and hides the tap
 * highlight.
 */
package app.avatar.result

import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.image.UiUtils
import com.xagz.camera.baibian.R

class NoArgClickableSpan(
    private val owner: BackgroundMediaEditFragment
) : ClickableSpan() {
    override fun onClick(widget: View) {
        owner.listener?.onClearSelection()
        // The cast assumes the span is attached to a TextView.
        val textView = widget as TextView
        textView.highlightColor = UiUtils.getColor(R.color.transparent)
    }
}
