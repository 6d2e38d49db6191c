/*
 * Holds a video's id, its path and a base folder.
 */
package app.video

import java.io.File

data class SegmentVideoResult(val videoId: String, val videoPath: String, val baseFolder: File) {
    init {
        File(baseFolder, videoId)
    }
}
