/*
 * Colors a tab's icon and text with color_FFAF07 when selected and color_565656 when unselected.
 * It finds them by the ids icon and text in the tab's custom view, and tabs without such a view
 * are left alone.
 */
package app.home

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.widget.ImageView
import android.widget.TextView
import app.image.UiUtils
import com.google.android.material.tabs.TabLayout
import com.xagz.camera.baibian.R

class TabColorListener: TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        // SRC_IN keeps the icon's shape and alpha but replaces all its colors with the filter
        // color.
        tab.customView?.findViewById<ImageView>(R.id.icon)
            ?.setColorFilter(PorterDuffColorFilter(UiUtils.getColor(R.color.color_FFAF07), PorterDuff.Mode.SRC_IN))
        tab.customView?.findViewById<TextView>(R.id.text)
            ?.setTextColor(UiUtils.getColor(R.color.color_FFAF07))
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        tab.customView?.findViewById<ImageView>(R.id.icon)
            ?.setColorFilter(PorterDuffColorFilter(UiUtils.getColor(R.color.color_565656), PorterDuff.Mode.SRC_IN))
        tab.customView?.findViewById<TextView>(R.id.text)
            ?.setTextColor(UiUtils.getColor(R.color.color_565656))
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }
}
