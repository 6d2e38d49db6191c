package app.tabs

import android.annotation.SuppressLint
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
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
     * The fragment refills it when a new tag list arrives.
     */
    val tabs: ArrayList<ImageTagBean> by tabsLazy

    // number of pages
    override fun getCount(): Int = tabs.size

    // title of the page at the given position
    // the feed page of the tag at the given position
    override fun getItem(position: Int): Fragment = BackgroundFeedFragment().apply {
        arguments = bundleOf("param_tag" to tabs[position])
    }

    override fun getPageTitle(position: Int): CharSequence = tabs[position].name
}
