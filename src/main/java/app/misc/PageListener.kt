package app.misc

import android.view.View
import app.avatar.result.UserPicResultFragment
import app.base2.BindingAdapter
import app.base2.ItemClickListener2
import app.mediaedit.FaceImage

/** A tap on a cut-out in the add-person page hands that cut-out to the page's callback. */
class PageListener(private val fragment: UserPicResultFragment) : ItemClickListener2 {
    override fun onItemClick(adapter: BindingAdapter<*, *>, view: View, position: Int) {
        fragment.callback?.onItemPicked(adapter.items[position] as FaceImage)
    }
}
