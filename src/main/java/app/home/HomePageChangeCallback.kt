/*
 * Keeps the tab bar in step with swipes by selecting the tab at the new page position; positions
 * without a tab are skipped.
 */
package app.home

import androidx.viewpager2.widget.ViewPager2
import com.valnonix.ai.camera.ui.home.MainActivity

class HomePageChangeCallback(private val activity: MainActivity): ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        val tab = activity.mBinding.homeTabLayout.getTabAt(position)
        if (tab != null) {
            tab.select()
        }
    }
}
