package util

import android.content.Context
import android.view.View

/** The XPopupUtils helpers the popup list adapters call. */
object ViewUtils {
    /** Shows or hides (GONE) the view; a missing view is skipped. */
    fun setVisible(view: View?, visible: Boolean) {
        view?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun isRtl(context: Context): Boolean =
        context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
}
