package app.video

import java.io.File

/**
 * Mixes the sound of the background video (outputFile, when its sound is on) and of each sticker clip
 * (file, (start ms, duration ms)) under the picture of loopFile. execute() writes the mix next to inputFile
 * and returns FFmpeg's code; onSuccess() puts it in inputFile's place.
 */
class FfmpegMergeJob(
    private val outputFile: File?,
    private val loopFile: File,
    private val inputFile: File,
    private val segments: List<Pair<File, Pair<Long, Long>>>,
) {
    private val mixed = File(inputFile.path + ".mix.mp4")

    fun execute(): Int {
        val inputs = StringBuilder("-i \"${loopFile.path}\"")
        outputFile?.let { inputs.append(" -i \"${it.path}\"") }
        for ((file, range) in segments) {
            inputs.append(" -ss ${range.first}ms -t ${range.second}ms -i \"${file.path}\"")
        }
        val count = segments.size + if (outputFile != null) 1 else 0
        val sounds = (1..count).joinToString("") { "[$it:a]" }
        return FFmpegUtils.execute(
            "$inputs -filter_complex ${sounds}amix=inputs=$count:duration=longest[a] -map 0:v -map [a] -c:v copy -c:a aac -shortest \"${mixed.path}\" -y"
        ).returnCode.value
    }

    fun onSuccess() {
        mixed.renameTo(inputFile)
    }
}
