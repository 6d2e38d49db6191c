/*
 * Builds the label for each tab when TabLayoutMediator attaches: a centered AppCompatTextView
 * showing the tab's name at sp_14 in color_565656, set as the tab's custom view. HairFragment's
 * selection listener later restyles exactly this view.
 */
package app.base

import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import app.image.UiUtils
import app.util2.AppUtilsKt.Companion.getSpSize
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.xagz.camera.baibian.R

class TabConfigurator(
    private val fragment: HairFragment,
    private val uiState: HairUiState
) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val c = HairFragment.ZERO_VALUE
        val tabTextView = AppCompatTextView(fragment.requireContext(), null)
        // position indexes tabList directly, matching the pages HairFragment builds one per tab in
        // the same order.
        tabTextView.text = uiState.tabList[position].tabName
        tabTextView.setTextSize(getSpSize(R.dimen.sp_14))
        tabTextView.setTextColor(UiUtils.getColor(R.color.color_565656))
        tabTextView.gravity = Gravity.CENTER
        tab.customView = tabTextView
    }
}
