/*
 * Switches the fragment to its image grid when the image radio tab is clicked, then refreshes the
 * empty state from the image adapter.
 */
package app.avatar.result

import android.view.View
import android.widget.Checkable
import android.widget.RadioButton
import app.image.ViewUtils

// Radio tab click listener
class ImageTabClickListener(
    private val target: View,
    private val fragment: BackgroundMediaEditFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        // Clicks within 300 ms of the last one are ignored unless the target is Checkable, which a
        // RadioButton is.
        if (now - ViewUtils.getLastClickTime(target) > 300 || target is Checkable) {
            ViewUtils.setLastClickTime(target, now)
            val radioButton = target as RadioButton
            ViewUtils.show(fragment.binding.rvAddBgImageData)
            ViewUtils.hide(fragment.binding.rvAddBgVideoData)
            fragment.currentTab = BackgroundMediaEditFragment.TAB_IMAGE
            fragment.showEmptyState(fragment.imageAdapter, 0)
        }
    }
}
