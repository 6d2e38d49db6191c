package app.make

import android.view.View
import android.widget.Checkable
import app.image.getLastClickTime
import app.image.setLastClickTime

/** The header row's click (add a photo); clicks within 300 ms of the last accepted one are dropped. */
class AspectRatioClickListener(private val view: View, private val adapter: HeaderAdapter) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - view.getLastClickTime() > 300 || view is Checkable) {
            view.setLastClickTime(currentTime)
            adapter.onHeaderClick?.invoke()
        }
    }
}
