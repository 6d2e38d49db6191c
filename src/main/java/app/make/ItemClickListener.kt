/*
 * Debounces taps on a make item before passing the item to the adapter's onItemClick.
 */
package app.make

import android.view.View
import android.widget.Checkable
import app.image.getLastClickTime
import app.image.setLastClickTime

class ItemClickListener(
    private val view: View,
    private val adapter: MakeItemAdapter,
    private val item: MakePreviewItem
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        // A tap within 300 ms of the last recorded one is dropped, unless the view is Checkable.
        if (currentTime - view.getLastClickTime() > 300 || view is Checkable) {
            // 设置当前时间为上次点击时间
            view.setLastClickTime(currentTime)

            // A null callback makes the tap a no-op.
            adapter.onItemClick?.invoke(item)
        }
    }
}
