/*
 * Supplies pager pages from (title, fragment) pairs: the page count is the list size, and page n
 * shows the nth pair's fragment with its title as the tab label.
 */
package app.avatar.result

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class TabPagerAdapter(
    mFragments: ArrayList<Pair<String, Fragment>>,
    fm: FragmentManager
) : FragmentStatePagerAdapter(fm) {
    var fragments: List<Pair<String, Fragment>> = mFragments

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position].second
    }

    override fun getPageTitle(position: Int): CharSequence {
        return fragments[position].first
    }
}
