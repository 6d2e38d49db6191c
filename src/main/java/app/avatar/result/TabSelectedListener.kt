package app.avatar.result

import android.graphics.Typeface
import com.google.android.material.tabs.TabLayout

/**
 * Bolds the selected tab's title and returns unselected titles to normal weight.
 */
class TabSelectedListener(
    private val fragment: BackgroundPanelFragment
) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        // The pager moves without animation only for positions above 0 and below its child view
        // count.
        if (tab.position < fragment.binding.vpBgContent.childCount && tab.position > 0) {
            fragment.binding.vpBgContent.setCurrentItem(tab.position, false)
        }
        BackgroundPanelFragment.styleTabTitle(fragment, tab, Typeface.BOLD)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        BackgroundPanelFragment.styleTabTitle(fragment, tab, Typeface.NORMAL)
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }
}
