/*
 * Rebuilds the repository's shared selectedList for the current fragment and emits it once to a
 * LiveData scope. The picture tag takes cached items, the video tag takes sorted files, and any
 * other tag leaves the list empty. A failure, including an empty source, is logged, and the list
 * as it stands is still emitted.
 */
package app.mediaedit

import androidx.lifecycle.LiveDataScope
import app.image.isLogEnabled
import app.log.Logger

class SegmentImageListLoader(private val owner : MediaFileRepository, private val fragmentTag : String) {

    /**
     * 分割结果的排序比较器
     */
    class SegmentOrderComparator : Comparator<FaceImage> {
        override fun compare(o1 : FaceImage, o2 : FaceImage) : Int {
            // Ascending order, so the oldest modifyTime comes first.
            return compareValues(o1.modifyTime, o2.modifyTime)
        }
    }

    suspend fun load(collector : LiveDataScope<in List<FaceImage>>) {
        try {
            var bean1 = emptyList<FaceImage>()
            var bean0 = emptyList<FaceImage>()
            // Clearing first keeps repeated loads from piling up old results.
            owner.selectedList.clear()
            when (fragmentTag) {
                "fragment_content_picture" -> {
                    bean1 = MediaFileRepository.loadCachedItems(owner)
                    // Throwing jumps to the catch, which emits the now-empty list.
                    if (bean1.isEmpty()) throw EmptyListException()
                    owner.selectedList.addAll(bean1)
                }

                "fragment_content_video" -> {
                    bean0 = MediaFileRepository.loadSortedFiles(owner)
                    if (bean0.isEmpty()) throw EmptyListException()
                    owner.selectedList.addAll(bean0)
                }
            }
            // 多于一项时按修改时间排序
            if (owner.selectedList.size > 1) owner.selectedList.sortWith(SegmentOrderComparator())
            // The emitted object is selectedList itself, not a copy.
            collector.emit(owner.selectedList)
        } catch (e : Exception) {
            val tag = owner.tag
            if (isLogEnabled()) {
                Logger.error(e, "[$tag] getSegmentImageList")
            }
            collector.emit(owner.selectedList)
        }
    }
}
