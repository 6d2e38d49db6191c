package app.misc

import android.view.View
import app.avatar.result.UserPicResultFragment
import app.base2.BindingAdapter
import app.base2.ItemClickListener2
import app.mediaedit.FaceImage
import com.valnonix.ai.camera.ui.personedit.PersonPartitionEditActivity
import com.valnonix.ai.camera.ui.view.DrawZoomImageView

/**
 * Two roles under one name, as its callers use it: the person edit's finger listener (each finger change, a stroke
 * ending, refreshes undo, redo and confirm), and a tap on a cut-out in the add-person page, which hands that cut-out
 * to the page's callback.
 */
class PageListener private constructor(
    private val activity: PersonPartitionEditActivity?,
    private val fragment: UserPicResultFragment?
) : DrawZoomImageView.FingerListener, ItemClickListener2 {
    constructor(activity: PersonPartitionEditActivity) : this(activity, null)
    constructor(fragment: UserPicResultFragment) : this(null, fragment)

    override fun onFingerChanged(pointerCount: Int) {
        activity?.refreshControls()
    }

    override fun onItemClick(adapter: BindingAdapter<*, *>, view: View, position: Int) {
        fragment?.callback?.onItemPicked(adapter.items[position] as FaceImage)
    }
}
