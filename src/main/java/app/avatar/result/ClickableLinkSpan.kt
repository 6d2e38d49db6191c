/*
 * Makes a text range tappable: a tap calls onPhotoClick on the fragment's callback when one is
 * set, then sets the TextView's highlight to the transparent color.
 */
package app.avatar.result

import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.xagz.camera.baibian.R

class ClickableLinkSpan(private val fragment: UserPicResultFragment) : ClickableSpan() {

    override fun onClick(widget: View) {
        fragment.callback?.onPhotoClick()
        (widget as TextView).highlightColor = fragment.resources.getColor(R.color.transparent)
    }
}
