/*
 * A predicate that keeps a SegmentVideo only while its infoFile exists.
 */
package app.mediaedit

/**
 * 过滤掉不存在的media文件
 */
object FileExistsFilter: (SegmentVideo) -> Boolean {
    override fun invoke(video: SegmentVideo): Boolean {
        return video.infoFile.exists()
    }
}
