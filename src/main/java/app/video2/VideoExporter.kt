/*
 * Video export helpers. adjustMatrix rescales a transform from one frame size to another.
 * mergeClips runs an FFmpeg merge job on the IO dispatcher. exportVideo chooses an optional cached
 * background file, turns the inputs into (file, (start, length)) clips, and merges them using a
 * temp copy of the target file. It then writes a JSON SegmentVideoInfo for each segment result
 * whose path matches a sticker video input.
 */
package app.video2

import android.app.ActivityThread
import android.graphics.Matrix
import android.util.Size
import app.image.StorageUtils
import app.media.input.ExportParams
import app.media.input.MediaType
import app.media.input.StickerVideoInput
import app.video.FFmpegUtils
import app.video.FfmpegMergeJob
import app.video.HexFormatter
import app.storage.prefs.JsonUtils
import app.video.SegmentVideoInfo
import app.video.SegmentVideoResult
import scope.ActivityScopes
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.security.MessageDigest
import java.util.UUID
import kotlin.math.sqrt

object VideoExporter {

    /**
     * Resolved once, on first use of the object; if externalCacheDir is null, File treats the name
     * as a relative path.
     */
    val cacheDir = File(ActivityThread.currentApplication().externalCacheDir, "videoOutCache")
    var maxSize = 1280

    /**
     * Reads translation, uniform scale and rotation, then rebuilds rotation, per-axis scale and
     * per-axis translation, treating the width parameter as the source size and height as the
     * target size. Example: source 1000x500 and target 2000x1000 turn scale 0.5 into 1.0 on both
     * axes and translation (100, 50) into (200, 100). The matrix in cropRes is modified in place
     * and returned.
     */
    fun adjustMatrix(cropRes: Pair<Matrix, Boolean>, width: Size, height: Size): Matrix {
        val widthRatio = height.width.toFloat() / width.width.toFloat()
        val heightRatio = height.height.toFloat() / width.height.toFloat()
        val matrix = cropRes.first
        // When the flag is set, a horizontal flip is prepended before the values are read and
        // again after the rebuild.
        if (cropRes.second) {
            matrix.preScale(-1f, 1f)
        }
        val matrixValues = FloatArray(9)
        matrix.getValues(matrixValues)
        val matrixTranslate = android.util.Pair.create(matrixValues[Matrix.MTRANS_X], matrixValues[Matrix.MTRANS_Y])

        val matrixValues1 = FloatArray(9)
        matrix.getValues(matrixValues1)
        // Scale is the length of the first column (scaleX, skewY), which holds for a rotation with
        // uniform scale; for example, 30 degrees at scale 2 gives sqrt(1.732² + 1²) = 2.
        val scaleRatio = sqrt(
            matrixValues1[Matrix.MSKEW_Y] * matrixValues1[Matrix.MSKEW_Y]
                    + matrixValues1[Matrix.MSCALE_X] * matrixValues1[Matrix.MSCALE_X]
        )
        val rotate = ActivityScopes.getRotation(matrix)

        // The order matters: rotate, then scale, then overwrite the translation, so the new offset
        // is neither rotated nor scaled again.
        matrix.reset()
        matrix.postRotate(rotate)
        matrix.postScale(scaleRatio * widthRatio, scaleRatio * heightRatio)
        val newTranslateX = matrixTranslate.first * widthRatio
        val newTranslateY = matrixTranslate.second * heightRatio
        val matrixValues2 = FloatArray(9)
        matrix.getValues(matrixValues2)
        matrixValues2[Matrix.MTRANS_X] = newTranslateX
        matrixValues2[Matrix.MTRANS_Y] = newTranslateY
        matrix.setValues(matrixValues2)

        if (cropRes.second) {
            matrix.preScale(-1f, 1f)
        }
        return matrix
    }

    /**
     * Calls onSuccess only when execute returns FFmpegUtils.SUCCESS_CODE. Cancellation is
     * rethrown, so the caller's coroutine still stops when cancelled.
     */
    suspend fun mergeClips(
        outputFile: File?,
        loopFile: File,
        inputFile: File,
        segments: ArrayList<Pair<File, Pair<Long, Long>>>
    ) {
        try {
            withContext(Dispatchers.IO) {
                val job = FfmpegMergeJob(outputFile, loopFile, inputFile, segments)
                val execute = job.execute()
                // A non-success code simply ends the block, with no onSuccess call and no
                // exception.
                if (execute != FFmpegUtils.SUCCESS_CODE) {
                    return@withContext
                }
                job.onSuccess()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // other merge failures are ignored
        }
    }

    suspend fun exportVideo(
        params: ExportParams,
        segments: List<SegmentVideoResult>,
        file: File,
    ) {
        var cacheVideoFile: File? = null
        // The background file is used only when a path exists and is selected. Its name is the hex
        // MD5 of the path, so the same path always maps to the same file; whether that file exists
        // is not checked here.
        if (null != params.backgroundPath && params.backgroundSelected) {
            cacheVideoFile = MessageDigest
                .getInstance("MD5")
                .let {
                    val toBytes = params.backgroundPath.toByteArray()
                    val digest = it.digest(toBytes)
                    val toHex = digest.joinToString("", transform = HexFormatter)
                    File(cacheDir, "${toHex}.mp4")
                }
        }
        val muxers = ArrayList<Pair<File, Pair<Long, Long>>>()
        // The sequence is lazy, so each input passes through every step in turn; HasVideoFilter
        // opens a file only for inputs that passed the audioEnable check.
        muxers.addAll(params
                .inputs
                .asSequence()
                .filter(VideoSourcePredicate)
                .map(VideoSourceMapper)
                .filter(SourceIdMapper)
                .filter(HasVideoFilter)
                .map(ClipRangeMapper)
                .toList())
        // With no background file and no surviving clip, no merge runs and only the info files
        // below are written.
        if (cacheVideoFile != null || muxers.isNotEmpty()) {
            val loopFile = File.createTempFile(
                UUID.randomUUID().toString(),
                ".mp4"
            )
            // The merge reads a temp copy of the input. The copy is deleted afterwards even if the
            // merge failed, because the delete runs in a finally block.
            file.copyTo(loopFile, true)
            try {
                mergeClips(cacheVideoFile, loopFile, file, muxers)
            } finally {
                if (loopFile.exists()) {
                    loopFile.delete()
                }
            }
        }
        // Maps each video path to its split name; with duplicate keys, the last pair wins.
        val splitTimesMaps = params.pairs.toMap()
        // Keyed by videoPath, so if two sticker inputs share a path, the later one is kept.
        val segmentArrayMap = params.inputs
            .filter {
                it.type == MediaType.STICKER_VIDEO
            }
            .map {
                // Any STICKER input that is not a StickerVideoInput throws ClassCastException
                // here.
                it as StickerVideoInput
            }
            .map {
                Pair(it.videoPath, it)
            }.toMap()
        // Results with no matching sticker input are skipped; splitName is null when the path is
        // absent from pairs.
        segments.forEach {
            val splitName = splitTimesMaps[it.videoPath]
            val segment = segmentArrayMap[it.videoPath]
            if (segment != null) {
                // Missing times are written as (-1, -1).
                val segmentTimes = segment.times ?: Pair(-1L, -1L)
                val segmentVideoInfo = SegmentVideoInfo(
                    it.videoId,
                    it.videoPath,
                    splitName,
                    segmentTimes
                )
                StorageUtils.run {
                    // Creates or overwrites the info file under the videoId directory; writeText
                    // does not create parent directories, so that directory must already exist.
                    with(File("${getVideoSegmentDirPath()}/${segmentVideoInfo.videoId}", "info")) {
                        writeText(
                            JsonUtils.gson.toJson(
                                segmentVideoInfo
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Drops any query part, then takes the last "/"-separated piece: "a/b/c.mp4?x=1" gives
     * "c.mp4", and a trailing slash gives an empty string.
     */
    fun lastPathSegment(path: String): String? {
        return (if (path.contains("?")) path.split("?")[0] else path).split("/").lastOrNull()
    }
}
