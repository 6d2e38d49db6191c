package app.misc

import com.valnonix.ai.camera.ui.personedit.PersonPartitionEditActivity
import com.valnonix.ai.camera.ui.view.DrawZoomImageView

/** The person edit's finger listener: each finger change (a stroke ends) refreshes undo, redo and confirm. */
class PageListener(private val activity: PersonPartitionEditActivity) : DrawZoomImageView.FingerListener {
    override fun onFingerChanged(pointerCount: Int) = activity.refreshControls()
}
