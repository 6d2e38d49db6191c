/*
 * Runnable that transcodes an MP4 file to WebP through FFmpegUtils, ignoring exceptions.
 */
package app.video

import java.io.File

class Mp4ToWebpTask(
    val mp4File: File,
    val webpFile: File
) : Runnable {
    override fun run() {
        try {
            FFmpegUtils.transcode(mp4File, webpFile)
        } catch (ignore: Exception) {
        }
    }
}
