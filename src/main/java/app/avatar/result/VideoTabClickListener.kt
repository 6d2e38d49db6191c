/*
 * Switches the fragment to its video grid when the video radio tab is clicked, hiding the image
 * grid and refreshing the empty state from the video adapter.
 */
package app.avatar.result

import android.view.View
import android.widget.Checkable
import android.widget.RadioButton
import app.image.ViewUtils

class VideoTabClickListener(
    private val target: View,
    private val fragment: BackgroundMediaEditFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        if (now - ViewUtils.getLastClickTime(target) > 300 || target is Checkable) {
            ViewUtils.setLastClickTime(target, now)
            val radioButton = target as RadioButton
            ViewUtils.hide(fragment.binding.rvAddBgImageData)
            ViewUtils.show(fragment.binding.rvAddBgVideoData)
            // refreshTabVisibility treats any non-zero value as the video tab.
            fragment.currentTab = 8
            fragment.showEmptyState(fragment.videoAdapter, 1)
        }
    }
}
