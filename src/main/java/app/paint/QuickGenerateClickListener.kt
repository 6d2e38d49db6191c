package app.paint

import android.view.View
import android.widget.Checkable
import app.image.ViewUtils
import app.paint2.PaintSize
import com.valnonix.ai.camera.ui.paint.PaintActivity
import com.valnonix.ai.camera.ui.paint.generate.PaintGenerateActivity

/** Throttled (300 ms) click that opens the generate form with an empty prompt, portrait size and the first style. */
class QuickGenerateClickListener(private val view: View, private val activity: PaintActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        if (now - ViewUtils.getLastClickTime(view) > 300 || view is Checkable) {
            ViewUtils.setLastClickTime(view, now)
            PaintGenerateActivity.start(activity, "", PaintSize.PortraitSize.INSTANCE.code, "探索无限")
        }
    }
}
