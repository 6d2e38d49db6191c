/*
 * Debounces clicks on the back-end content view, then hides the back-end tips panel. It also hides
 * the count, the replace button and the content frame, but only while the making animation is not
 * playing.
 */
package app.mediaedit

import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout
import app.image.hideView
import app.image.lastClickTime
import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity

internal class BackEndContentClickListener(private val view: View, private val activity: MediaEditActivity) : View.OnClickListener {
    override fun onClick(p0: View?) {
        val time = System.currentTimeMillis()
        // Clicks within 300 ms of the last accepted one are dropped unless the view is Checkable;
        // clicks at 1000 and 1250 ms run only once.
        if (time - view.lastClickTime > 300L|| view is Checkable) {
            view.lastClickTime = time
            val frameLayout = view as FrameLayout
            if (!activity.binding.lavBackEndMake.isAnimating){
                activity.binding.tvBackEndCount.hideView()
                activity.binding.ivBackEndReplace.hideView()
                activity.binding.flBackEndContent.hideView()
            }

            activity.binding.llBackEndTips.hideView()
        }
    }

}
