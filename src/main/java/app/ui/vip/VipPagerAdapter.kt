package app.ui.vip

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.valnonix.ai.camera.ui.mine.activity.VipManagementActivity

/** One page per fragment of the VIP management screen (auto-renewal, open records). */
class VipPagerAdapter(private val activity: VipManagementActivity, fm: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fm, lifecycle) {
    override fun getItemCount(): Int = activity.fragments.size

    override fun createFragment(position: Int): Fragment = activity.fragments[position]
}
