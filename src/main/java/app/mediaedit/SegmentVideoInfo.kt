/*
 * Plain value record holding a video id, two path strings and a list of integer pairs.
 */
package app.mediaedit

data class SegmentVideoInfo(
    val videoId: String,
    val videoPath: String,
    val segmentPng: String,
    val times: List<Pair<Int, Int>>
)
