/*
 * Opens a RenewDialog whose onSuccess finishes the MemberActivity. A click within 300 ms of the
 * last time recorded for the text view is ignored, unless that view is Checkable.
 */
package app.member

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.image.ViewUtils
import com.dravitro.member.MemberActivity

/**
 * 防抖点击监听器。300ms 内重复点击忽略（Checkable 视图除外），否则弹出对话框。
 */
class ThrottledClickListener(
    private val view: TextView,
    private val activity: MemberActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        val last = ViewUtils.getLastClickTime(view)
        if (now - last > 300 || view is Checkable) {
            ViewUtils.setLastClickTime(view, now)
            val d = RenewDialog()
            d.onSuccess = FinishActivityAction(activity)
            val fm = activity.supportFragmentManager
            // Using the current time as the tag gives each shown dialog a distinct tag.
            d.show(fm, System.currentTimeMillis().toString())
        }
    }
}
