/*
 * Supplies the fragments for the text-editing pager. There is one page per title from
 * AddTextTitlesProvider, and the titles are read once, lazily.
 */
package app.ui.mediaedit

import android.content.Context
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.mediaedit.TextAlignFragment
import app.mediaedit.TextStyleFragment

internal class EditPagerAdapter(
    context: Context,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    val items by lazy {
        AddTextTitlesProvider(context).invoke()
    }

    override fun createFragment(position: Int): Fragment {
        // Positions 0 to 3 share TextStyleFragment, which is told its tab through the
        // params:from_type argument. Position 4, the last of the five titles, and any higher
        // position get TextAlignFragment.
        val fragment = if (position in 0..3) {
            TextStyleFragment().apply {
                arguments = bundleOf("params:from_type" to position)
            }
        } else {
            TextAlignFragment()
        }
        return fragment
    }

    override fun getItemCount(): Int = items.size
}
