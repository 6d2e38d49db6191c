/*
 * Makes a clickable text span that reports the result fragment's fragmentIndex to its callback,
 * then sets the TextView's highlight color to transparent so the tap leaves no highlight.
 */
package app.avatar.result

import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.xagz.camera.baibian.R

class ClickSpan(private val fragment: UserPicResultFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        fragment.callback?.apply {
            onIndexChanged(fragment.fragmentIndex)
        }
        val textView: TextView = widget as TextView
        textView.highlightColor = fragment.requireContext().getColor(R.color.transparent)
    }
}
