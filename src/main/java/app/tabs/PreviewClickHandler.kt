/*
 * Opens the preview screen for a tapped feed card and picks an image or video source from the
 * card's sourceType.
 */
package app.tabs

import android.view.View
import app.base2.BindingAdapter
import app.base2.ItemClickListener2
import com.valnonix.ai.camera.ui.preview.MakePreviewActivity

class PreviewClickHandler(private val owner: Any) : ItemClickListener2 {

    override fun onItemClick(adapter: BindingAdapter<*, *>, view: View, position: Int) {
        // The owner must be a BackgroundFeedFragment, or this cast throws; while the fragment has
        // no activity, the tap does nothing.
        val fragment = owner as BackgroundFeedFragment
        fragment.activity?.let { activity ->
            val background = fragment.adapter.items[position]
            // sourceType 1 sends type 1 with coverImage; any other value, such as 2, sends type 2
            // with videoUrl.
            val materialType = if (background.sourceType == 1) 1 else 2
            val url = if (background.sourceType == 1) background.coverImage else background.videoUrl
            MakePreviewActivity.Companion.start(
                activity,
                url = url,
                type = materialType,
                isNeedFaceSeg = true,
                imageDeal = background
            )
        }
    }
}
