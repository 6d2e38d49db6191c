package app.avatar.result

import androidx.appcompat.widget.e2_2
import androidx.appcompat.widget.f2_2
import app.log.Logger
import kc.LocalMedia
import kotlinx.coroutines.CoroutineScope
import me.DispatcherHolder
import app.image.isLogEnabled
import gc.MediaTypeUtils
import kotlinx.coroutines.withContext

class MediaDataLoader(
    private val items: List<LocalMedia>?,
    private val owner: BackgroundMediaEditFragment
) {
    suspend fun CoroutineScope.load() {
        // A null or empty page leaves both adapters untouched, but the tab refresh and log below
        // still run.
        if (items != null && items.size > 0) {
            // Split the page into videos and images off the main thread
            val videos = withContext(DispatcherHolder.background) {
                // Items that are neither video nor image reach neither adapter.
                items.filter { MediaTypeUtils.isVideo(it.getMimeType()) }
            }
            owner.videoAdapter.setItems(videos)

            val photos = withContext(DispatcherHolder.background) {
                items.filter { MediaTypeUtils.isImage(it.getMimeType()) }
            }
            owner.imageAdapter.setItems(photos)
        }

        // Only the first page refreshes tab visibility; later pages skip it.
        if (owner.pageNumber == 1) {
            owner.refreshTabVisibility()
        }

        val folder = owner.selectedFolder
        val tag = owner.tag
        val message = "loadPageMediaData onComplete,name = ${folder?.getName()},bucketId = ${folder?.bucketId}"
        if (isLogEnabled()) {
            val logger = Logger.instance
            logger.log("[$tag] $message")
        }
    }
}
