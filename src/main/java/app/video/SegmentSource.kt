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

    /** The output frame rate: one frame per segment a second. */
    var frameRate by ::maxSegments

    val outputFile get() = outFile
}
