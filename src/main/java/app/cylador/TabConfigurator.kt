package app.cylador

import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import app.image.UiUtils
import app.util2.AppUtilsKt.Companion.getSpSize
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.xagz.camera.baibian.R

/// 配置 tab 相关样式
class TabConfigurator(
    val fragment: CyladorFragment,
    val uiState: CyladorUiState
) : TabLayoutMediator.TabConfigurationStrategy {

    /**
     * Every tab starts in the unselected color. The selection listener in CyladorFragment restyles
     * it once it is chosen.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val defaultIndex = CyladorFragment.defaultTabIndex
        // 创建TextView并设置文本颜色
        val textView = AppCompatTextView(fragment.requireContext())
        // The position indexes tabList directly, so the list needs an entry for every pager page.
        textView.text = uiState.tabList[position].tabName
        // 设置没有被选中时的字体颜色
        textView.textSize = getSpSize(R.dimen.sp_14) // 设置正常状态下的文字大小
        textView.setTextColor(UiUtils.getColor(R.color.color_565656)) // 设置正常状态下的文字颜色
        textView.gravity = Gravity.CENTER
        // 设置自定义布局覆盖原有的自定义View
        tab.customView = textView
    }
}
