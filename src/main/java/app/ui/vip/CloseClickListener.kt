package app.ui.vip

import android.app.Activity
import android.view.View

/** Back button of the VIP management screen: closes it. */
class CloseClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
