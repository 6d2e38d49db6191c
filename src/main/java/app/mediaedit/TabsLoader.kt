/*
 * Receives queried media folders and builds one tab and one page fragment per folder inside the
 * activity. The work runs in the activity's lifecycle scope, creating fragments in order on the IO
 * dispatcher. It then installs the pager adapter and lets a TabLayoutMediator title each tab with
 * its folder's name.
 */
package app.mediaedit

import com.luck.picture.lib.listener.OnQueryDataResultListener
import androidx.lifecycle.lifecycleScope
import app.avatar.result.BackgroundMediaEditFragment
import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import com.luck.picture.lib.entity.LocalMediaFolder as EditTabItem

class TabsLoader(private val activity: MediaEditActivity) : OnQueryDataResultListener<EditTabItem>() {

	override fun onComplete(result: List<EditTabItem>) {
		val fragments = mutableListOf<BackgroundMediaEditFragment>()
		activity.lifecycleScope.launch {
			for ((index, tab) in result.withIndex()) {
				// 每个条目对应一个新标签页
				activity.binding.tabLayout.addTab(activity.binding.tabLayout.newTab())
				// Fragments are built one at a time, so the fragment list keeps the same order as
				// result.
				val f = withContext(Dispatchers.IO) {
					loadMediaFolderFragment(index, activity, tab)
				}
				fragments.add(f)

			}
			activity.binding.viewPager.adapter =
				MediaEditActivity.FragmentAdapter(
					activity.supportFragmentManager,
					activity.lifecycle,
					fragments
				)
			// Keeps up to three pages on each side of the current one alive.
			activity.binding.viewPager.offscreenPageLimit = 3
			// Tab titles are looked up in result by pager position, which relies on fragments
			// being in result order.
			TabLayoutMediator(
				activity.binding.tabLayout,
				activity.binding.viewPager
			) { tab, position ->
				tab.text = result[position].name
			}.attach()
		}

	}
}
