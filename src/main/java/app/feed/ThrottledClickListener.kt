/*
 * Forwards a feed click to the adapter's onItemClick only if over 300 ms have passed since the
 * last accepted click, which is stored on the view; Checkable views skip this limit.
 */
package app.feed

import android.view.View
import android.widget.Checkable
import app.image.getLastClickTime
import app.image.setLastClickTime

class ThrottledClickListener(val view: View, val adapter: FeedAdapter, val item: CommonFeedItem) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // 记录上次点击时间，并且禁止快速点击
        if (currentTime - view.getLastClickTime() > 300 || view is Checkable) {
            view.setLastClickTime(currentTime)
            adapter.onItemClick?.invoke(item)
        }
    }
}
