package app.misc

import android.view.View
import app.avatar.result.UserPicResultFragment
import app.base2.BindingAdapter
import app.base2.ItemClickListener2
import app.mediaedit.FaceImage
import com.valnonix.ai.camera.ui.personedit.PersonPartitionEditActivity
import com.valnonix.ai.camera.ui.view.DrawZoomImageView

/**
 * Two listeners under one name: the person edit's finger listener (owner PersonPartitionEditActivity)
 * and the add-person page's cut-out list clicks (owner UserPicResultFragment).
 */
class PageListener(private val owner: Any) : DrawZoomImageView.FingerListener, ItemClickListener2 {
    /** Each finger change (a stroke ends) refreshes undo, redo and confirm. */
    override fun onFingerChanged(pointerCount: Int) = (owner as PersonPartitionEditActivity).refreshControls()

    /** A tap on a cut-out hands that cut-out to the page's callback. */
    override fun onItemClick(adapter: BindingAdapter<*, *>, view: View, position: Int) {
        (owner as UserPicResultFragment).callback?.onItemPicked(adapter.items[position] as FaceImage)
    }
}
