/*
 * Loads one page of media into the owning fragment. It splits the page into videos and images on a
 * background dispatcher and adds each group to its adapter. It refreshes tab visibility on the
 * first page, then logs completion.
 */
package app.avatar.result

import app.log.Logger
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.image.isLogEnabled
import com.luck.picture.lib.config.PictureMimeType
import kotlinx.coroutines.withContext

class MediaDataLoader(
    private val items: List<LocalMedia>?,
    private val owner: BackgroundMediaEditFragment
) {
    suspend fun CoroutineScope.load() {
        // A null or empty page adds nothing, but the first-page and logging steps below still run.
        if (items != null && items.size > 0) {
            // Split the page into videos and images off the main thread
            val videos = withContext(Dispatchers.Default) {
                items.filter { PictureMimeType.isHasVideo(it.mimeType) }
            }
            owner.videoAdapter.addItems(videos)

            val photos = withContext(Dispatchers.Default) {
                items.filter { PictureMimeType.isHasImage(it.mimeType) }
            }
            owner.imageAdapter.addItems(photos)
        }

        // Tab visibility is refreshed only for the first page.
        if (owner.pageNumber == 1) {
            owner.refreshTabVisibility()
        }

        val folder = owner.selectedFolder
        val tag = owner.tag
        val message = "loadPageMediaData onComplete,name = ${folder?.name},bucketId = ${folder?.bucketId}"
        if (isLogEnabled()) {
            val logger = Logger
            logger.log("[$tag] $message")
        }
    }
}
