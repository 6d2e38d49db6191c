package app.misc

import app.ui.mediaedit.EditPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * kind 3: names the add-text tabs after the pager adapter's titles (AddTextTitlesProvider).
 */
internal class CallbackAdapter(private val kind: Int, private val host: Any) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        when (kind) {
            3 -> tab.text = (host as EditPagerAdapter).items[position]
        }
    }
}
