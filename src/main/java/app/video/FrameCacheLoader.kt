/*
 * Feeds the owner's index queue: each regular file in cacheDir2/frames is read in numeric name
 * order, Zstd-decompressed and parsed into a FrameCache, then queued as a non-end wrapper,
 * followed by an end wrapper.
 */
package app.video

import app.util.JobUtils
import app.storage2.FrameCache
import com.github.luben.zstd.ZstdInputStream
import java.io.File
import kotlinx.coroutines.CoroutineScope

class FrameCacheLoader(
    private val owner: VideoFrameProcessor
) {

    suspend operator fun invoke(scope:CoroutineScope){
        val cacheDir = File(owner.cacheDir2, "frames")
        val list = cacheDir.walkTopDown()
            .maxDepth(1)
            .filter(IsFileFilter)
            .sortedWith(FrameNumberComparator())
            .toList()
        for (file in list){
            if (!JobUtils.isActive(scope)){
                return
            }
            val frameCache = file.inputStream().use {
                ZstdInputStream(it).use { inputStream ->
                    FrameCache.parseFrom(inputStream)
                }
            }
            owner.indexQueue.put(FrameCacheWrapper(frameCache, false))
        }
        // A load stopped by an inactive scope queues no end wrapper.
        if (JobUtils.isActive(scope)){
            owner.indexQueue.put(FrameCacheWrapper(null,true))
        }

    }
}
