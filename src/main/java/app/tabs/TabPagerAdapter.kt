package app.tabs

import android.annotation.SuppressLint
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.mediaedit.ImageTagBean

@SuppressLint("WrongConstant")
class TabPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {
    /**
     * The backing list is created on first access of tabs.
     */
    private val tabsLazy = lazy { arrayListOf<ImageTagBean>() }
    /**
     * Exposed read-only; callers cannot add or remove tabs.
     */
    val tabs: List<ImageTagBean> by tabsLazy

    // number of pages
    override fun getCount(): Int = tabs.size

    // title of the page at the given position
    override fun getPageTitle(position: Int): CharSequence = tabs[position].name
}
