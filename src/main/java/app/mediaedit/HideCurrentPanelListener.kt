/*
 * A click handler that closes whichever bottom panel is open in the edit activity. After a tap
 * throttle, it reads each container's Boolean tag in a fixed order. For the first true tag it
 * resets the bottom panel, calls one MediaEditActivity toggle function and switches the arrow
 * using that container's id. If no tag is true, it hands the arrow's stored Int tag to
 * onBottomPanelClick and shows the down icon.
 */
package app.mediaedit

import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout
import app.image.getLastClickTime
import app.image.d
import app.image.setLastClickTime
import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity
import com.xagz.camera.baibian.R

class HideCurrentPanelListener(
    layout: FrameLayout,
    private val activity: MediaEditActivity
) : View.OnClickListener {
    private val view: View = layout

    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        // The last-click time is kept on the wrapped layout, not on the clicked view. A tap counts
        // only if more than 300 ms have passed, so taps at 1000 and 1200 ms drop the second. A
        // Checkable layout skips the throttle.
        if (currentTimeMillis - view.getLastClickTime() > 300 || view is Checkable) {
            view.setLastClickTime(currentTimeMillis)
            view as FrameLayout
            activity.apply {
                // Every tag this chain reaches must hold a Boolean, or the cast throws. If several
                // tags are true, the earliest in this order wins and the rest stay untouched.
                if (binding.flAddUserContainer.tag as Boolean) {
                    resetBottomPanel()
                    MediaEditActivity.toggleUserPanel(this)
                    switchBottomPanelArrow(binding.flAddUserContainer.id)
                    tag.d("hideCurrentShowPanel flAddUserContainer id: ${binding.flAddUserContainer.id}")
                } else if (binding.clAddLocalBackground.tag as Boolean) {
                    resetBottomPanel()
                    MediaEditActivity.toggleTextPanel(this)
                    switchBottomPanelArrow(binding.clAddLocalBackground.id)
                    tag.d("hideCurrentShowPanel clAddLocalBackground id: ${binding.clAddLocalBackground.id}")
                } else if (binding.flAddTextContainer.tag as Boolean) {
                    resetBottomPanel()
                    MediaEditActivity.toggleVideoPanel(this)
                    switchBottomPanelArrow(binding.flAddTextContainer.id)
                    tag.d("hideCurrentShowPanel flAddTextContainer id: ${binding.flAddTextContainer.id}")
                } else if (binding.clAddMusic.tag as Boolean) {
                    resetBottomPanel()
                    MediaEditActivity.toggleMusicPanel(this)
                    switchBottomPanelArrow(binding.clAddMusic.id)
                } else if (binding.flAddGoodsContainer.tag as Boolean) {
                    resetBottomPanel()
                    MediaEditActivity.toggleBackgroundPanel(this)
                    switchBottomPanelArrow(binding.flAddGoodsContainer.id)
                    tag.d("hideCurrentShowPanel flAddGoodsContainer id: ${binding.flAddGoodsContainer.id}")
                } else if (binding.flAddBackgroundContainer.tag as Boolean) {
                    resetBottomPanel()
                    MediaEditActivity.toggleStickerPanel(this)
                    switchBottomPanelArrow(binding.flAddBackgroundContainer.id)
                    tag.d("hideCurrentShowPanel flAddBackgroundContainer id: ${binding.flAddBackgroundContainer.id}")
                } else {
                    // ivBottomArrow's tag must hold an Int. That value is what onBottomPanelClick
                    // receives here.
                    onBottomPanelClick(binding.ivBottomArrow.tag as Int)
                    binding.ivBottomArrow.setImageResource(R.drawable.ic_down)
                }
            }
        }
    }
}
