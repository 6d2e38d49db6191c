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
        // The pager moves without animation to any valid selected tab position; the pager itself
        // keeps the item within its page range.
        if (tab.position >= 0) {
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
