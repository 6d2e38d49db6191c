package guide

import android.view.View
import android.widget.Checkable
import app.image.ViewUtils
import com.valnonix.ai.camera.ui.guide.GuideActivity

/** Skip leaves the guide at once (300 ms per-view debounce, Checkable views bypass it). */
class SkipClickListener(private val v: View, private val activity: GuideActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        val time = System.currentTimeMillis()
        if (time - ViewUtils.getLastClickTime(v) > 300L || v is Checkable) {
            ViewUtils.setLastClickTime(v, time)
            GuideActivity.routeFromSplash(activity)
        }
    }
}
