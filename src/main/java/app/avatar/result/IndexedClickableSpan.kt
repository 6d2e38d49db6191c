/*
 * Tap handler for text that reports its fixed tab position to the fragment's listener and hides
 * the tap highlight.
 */
package app.avatar.result

import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.image.UiUtils
import com.xagz.camera.baibian.R

class IndexedClickableSpan(
    private val owner: BackgroundMediaEditFragment,
    private val position: Int
) : ClickableSpan() {
    override fun onClick(widget: View) {
        // Nothing is reported while the listener is null.
        owner.listener?.onTabSelected(position)
        val textView = widget as TextView
        textView.highlightColor = UiUtils.getColor(R.color.transparent)
    }
}
