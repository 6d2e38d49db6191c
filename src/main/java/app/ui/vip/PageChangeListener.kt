package app.ui.vip

import androidx.viewpager2.widget.ViewPager2
import com.valnonix.ai.camera.ui.mine.activity.VipManagementActivity

/** Page-change callback of the VIP management pager; the pages need no reaction to a switch. */
class PageChangeListener(private val activity: VipManagementActivity) : ViewPager2.OnPageChangeCallback()
