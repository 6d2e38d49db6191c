package app.ui.vip

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.xagz.camera.baibian.R

/** Tab titles of the VIP management pages; the tab at [defaultIndex] starts selected. */
class VipTabConfigurator(private val defaultIndex: Int) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.setText(if (position == 0) R.string.vip_tab_auto_renewal else R.string.vip_tab_open_records)
        if (position == defaultIndex) tab.select()
    }
}
