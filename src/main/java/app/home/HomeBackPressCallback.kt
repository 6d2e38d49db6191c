/*
 * Handles back on the home screen. From any page but the first, it returns to page 0 without
 * animation; on page 0, it needs a second press within two seconds to finish.
 */
package app.home

import androidx.activity.OnBackPressedCallback
import app.image.UiUtils
import com.valnonix.ai.camera.ui.home.MainActivity
import com.xagz.camera.baibian.R

class HomeBackPressCallback(private val activity: MainActivity): OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        if (activity.mBinding.homeViewpager.currentItem != 0) {
            activity.mBinding.homeViewpager.setCurrentItem(0, false)
            return
        }

        // The first press within 2 seconds only shows a hint; a second one finishes the activity
        var exitActivity = false
        // Example: after a hint at t=0, a press at 1500 ms finishes the activity, while a press at
        // 2500 ms shows the hint again and restarts the window.
        if (System.currentTimeMillis() - activity.lastBackPressTime > 2000) {
            activity.lastBackPressTime = System.currentTimeMillis()
            UiUtils.showToastText(UiUtils.getString2(R.string.exit_app_tips))
            exitActivity = true
        }

        if (!exitActivity) {
            activity.finish()
        }
    }
}
