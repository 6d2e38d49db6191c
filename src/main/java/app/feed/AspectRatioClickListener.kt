package app.feed

import com.valnonix.ai.camera.ui.preview.MakePreviewActivity

class AspectRatioClickListener(val host: CommonFeedFragment) : (CommonFeedItem) -> Unit {
    override fun invoke(item: CommonFeedItem) {
        // Does nothing while the fragment has no activity.
        host.activity?.let {
            val url: String
            val type: Int
            // The default view type previews the video (type 2); other types preview the image
            // (type 1).
            if (host.pageType == 10001) {
                url = item.videoUrl
                type = 2
            } else {
                url = item.imgUrl
                type = 1
            }
            MakePreviewActivity.start(it, url = url, type = type, templateId = item.id)
        }
    }
}
