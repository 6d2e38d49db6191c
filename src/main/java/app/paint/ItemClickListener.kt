/*
 * Forwards row taps to the adapter's onItemClick, ignoring taps within 300 ms of the last accepted
 * one on the same view; Checkable views are never throttled.
 */
package app.paint

import android.view.View
import android.widget.Checkable
import app.image.lastClickTime

class ItemClickListener(private val view: View,private val adapter: PaintContentAdapter,private val item: PaintItemUiState) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (now - view.lastClickTime > 300 || view is Checkable) {
            view.lastClickTime = now
            adapter.onItemClick?.invoke(item)
        }
    }
}
