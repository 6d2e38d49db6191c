/*
 * Handles taps on the home screen's drawing tile. It drops taps that come too soon after the last
 * accepted one, then opens PaintActivity from the fragment's activity, or logs when the fragment
 * has no activity.
 */
package app.home

import android.content.Intent
import android.view.View
import android.widget.Checkable
import app.image.ViewUtils
import app.image.isLogEnabled
import app.log.Logger
import com.valnonix.ai.camera.ui.home.view.HomeFuncItemView
import com.valnonix.ai.camera.ui.paint.PaintActivity

class FuncItemClickListener(
    view: HomeFuncItemView,
    private val fragment: HomeFragment
) : View.OnClickListener {

    private val view: View = view

    override fun onClick(v: View?) {
        val current = System.currentTimeMillis()
        // Ignore repeated clicks within 300 ms.
        if (current - ViewUtils.getLastClickTime(view) <= 300 && view !is Checkable) {
            return
        }
        ViewUtils.setLastClickTime(view, current)
        val context = fragment.activity
        when {
            context != null -> {
                context.startActivity(Intent(context, PaintActivity::class.java))
            }
            isLogEnabled() -> {
                Logger.instance.log(
                    "[" + (fragment.tag ?: "CYLADOR_TAG") + "] " +
                        "containerAiDrawing onclick failed, activity is null"
                )
            }
        }
    }
}
