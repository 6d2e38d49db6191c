/*
 * Trims a clip on the IO dispatcher with one FFmpeg command that stream-copies video and audio,
 * returning whatever FFmpegUtils.execute returns.
 */
package app.video

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun trimVideo(
    outputFile: File,
    start: Long,
    duration: Long,
    inputFile: File,
    aOpt: String,
) = withContext(Dispatchers.IO) {
    outputFile.parent?.also { path -> File(path).let { if (it.exists().not()) it.mkdirs() } }
    // Start and duration are in milliseconds; aOpt is spliced in unquoted, and -y lets FFmpeg
    // overwrite an existing output file.
    val command = """-ss ${start}ms -t ${duration}ms -i "$inputFile" $aOpt -vcodec copy -acodec copy "$outputFile" -y"""
    val ret = FFmpegUtils.execute(command)
    return@withContext ret
}
