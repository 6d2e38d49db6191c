package app.feed

import com.valnonix.ai.camera.ui.preview.MakePreviewActivity

class AspectRatioClickListener(val host: CommonFeedFragment) : (CommonFeedItem) -> Unit {
    override fun invoke(item: CommonFeedItem) {
        // Does nothing while the fragment has no activity.
        host.activity?.let {
            val url: String?
            val type: Int
            val flag: Int
            // The default view type previews the video; other types preview the image with
            // different type and flag values.
            if (host.getViewType() == 10001) {
                url = item.videoUrl
                type = 2
                flag = 226
            } else {
                url = item.imgUrl
                type = 0
                flag = 234
            }
            MakePreviewActivity.start(it, url, type, item.id, false, null, flag)
        }
    }
}
