package app.video

import java.io.File

data class SegmentSource(
    val sourceList: List<CacheEntry>,
    val outFile: File
) {
    /**
     * This is declared in the body, so it stays out of equals, hashCode and copy.
     */
    var maxSegments = 10
}
