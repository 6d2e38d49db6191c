package app.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.valnonix.ai.camera.ui.home.MainActivity

/**
 * Pages come from the activity's fragments, which sets both their order and their count.
 */
class HomePagerAdapter(private val activity: MainActivity, fm: FragmentManager, lifecycle: Lifecycle): FragmentStateAdapter(fm, lifecycle) {

    /**
     * The position must be below fragments.size.
     */
    override fun createFragment(position: Int): Fragment = activity.fragments[position]

    override fun getItemCount(): Int = activity.fragments.size
}
