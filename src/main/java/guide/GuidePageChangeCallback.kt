package guide

import androidx.viewpager2.widget.ViewPager2
import com.valnonix.ai.camera.ui.guide.GuideActivity

/** Keeps the activity's pageIndex and the page text/icon in step with the pager. */
class GuidePageChangeCallback(private val activity: GuideActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        activity.pageIndex = position
        activity.showPage(position)
    }
}
