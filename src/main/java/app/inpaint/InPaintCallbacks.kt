/*
 * Serves two roles, and its owner is cast differently in each: for drawing-view finger events it
 * must be the inpaint activity, and for tab setup it must be a list of tabs. A finger event of
 * kind 1 with strokes drawn locks touch, shows the history object and starts an inpaint request
 * whose result ProcessResultLambda observes.
 */
package app.inpaint

import androidx.lifecycle.Observer
import app.member.EditViewModel
import app.mediaedit.MannequinTab
import com.valnonix.ai.camera.ui.inpaint.PhotoInPaintActivity
import com.valnonix.ai.camera.ui.view.DrawZoomImageView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class InPaintCallbacks(val owner: Any) : DrawZoomImageView.FingerListener, TabLayoutMediator.TabConfigurationStrategy {
    
    override fun onFingerChanged(kind: Int) = (owner as PhotoInPaintActivity).run {
        // Acts only when kind is 1 and something is drawn; touch stays disabled until
        // ProcessResultLambda re-enables it on either outcome.
        if (kind == 1 && binding.drawZoomImageView.hasStrokes()) {
            binding.drawZoomImageView.totalTouchEnabled = false
            val image = binding.drawZoomImageView.getImageBitmap()
            val mask = binding.drawZoomImageView.getTrackSeedBitmap()
            (history.value as EditViewModel).show(supportFragmentManager, tag)
            (viewModel.value as InPaintViewModel).inPaint(image, mask).observe(this, Observer(ProcessResultLambda(this)))
        }
    }

    /**
     * Each position's tab takes the category name of the MannequinTab at that index.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) =
        (owner as List<*>).run { tab.text = (get(position) as MannequinTab).pictureCategoryName }
}
