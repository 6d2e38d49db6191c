/*
 * While a finger is down, comparison mode is switched on in the drawing view and the comparison
 * view is dimmed to 0.4 alpha; lifting or cancelling restores both.
 */
package app.camera.personedit

import android.view.MotionEvent
import android.view.View
import com.valnonix.ai.camera.ui.personedit.PersonPartitionEditActivity

class ComparisonTouchListener(private val activity: PersonPartitionEditActivity) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                activity.mBinding.drawZoomImageView.setComparison(true)
                activity.mBinding.comparisonView.alpha = 0.4f
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                activity.mBinding.drawZoomImageView.setComparison(false)
                activity.mBinding.comparisonView.alpha = 1f
            }
        }
        // Always consumes the event, so the later up or cancel is delivered here.
        return true
    }
}
