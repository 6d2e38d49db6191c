/*
 * Handles a back press on the guide screen. It calls GuideActivity.routeFromSplash only when the
 * activity is on page index 2, and otherwise does nothing.
 */
package app.guide

import androidx.activity.OnBackPressedCallback
import com.valnonix.ai.camera.ui.guide.GuideActivity

class BackPressCallback(private val activity: GuideActivity) :
        (OnBackPressedCallback) -> Unit {

    override fun invoke(callback: OnBackPressedCallback) {
        if (activity.pageIndex == 2) {
            GuideActivity.routeFromSplash(activity)
        }
    }
}
