/*
 * Checks whether an MP4-style stream is a supported file, turns byte arrays into direct buffers,
 * and prepares sticker video sources for export. isSupportedFile only peeks at the input: it walks
 * atom headers up to a search limit and matches ftyp brands against fourCcCodes.
 * processVideoSources picks a FrameSource from the number of distinct sticker video paths and
 * loads sources on the IO dispatcher. It may lower outputParams.bitrate using the first source's
 * frame rate, then passes everything to AppUtils.awaitSdkInit and closes the frame source.
 */
package app.media.source

import com.google.android.exoplayer2.extractor.ExtractorInput

import app.media.input.ExportParams
import app.media.input.MediaType
import app.media.input.StickerVideoInput

import app.storage2.FloatCallbackLambda

import app.video.AppUtils
import app.video.FrameExtractor
import app.video.FrameSource
import app.video.MatrixEffect
import app.video.SegmentSource
import app.video.SegmentVideoResult
import app.video.ThumbnailLoader
import app.video.VideoFileSource
import app.video.VideoFrameProcessor
import app.video.VideoPathSource

import app.video2.StickerSourceLoader
import app.video2.VideoExporter

import kotlinx.coroutines.withContext

import android.content.Context
import android.media.MediaExtractor
import android.media.MediaFormat


import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

import com.google.android.exoplayer2.util.ParsableByteArray

import kotlin.io.use

import kotlinx.coroutines.Dispatchers

object Mp4Helper {
    /**
     * Shared static context that getContext returns; this file never assigns it, so it stays null
     * until set elsewhere.
     */
    @JvmField
    var appContext: Context? = null

    /**
     * FOURCC сумісних брендів контейнера, що перевіряються в атомі ftyp
     */
    @JvmField
    val fourCcCodes = intArrayOf(
        1769172845, 1769172786, 1769172787, 1769172788, 1769172789, 1769172790, 1769172793,
        1635148593, 1752589105, 1751479857, 1635135537, 1836069937, 1836069938, 862401121, 862401122, 862417462,
        862417718, 862414134, 862414646, 1295275552, 1295270176, 1714714144, 1801741417, 1295275600, 1903435808,
        1297305174, 1684175153, 1769172332, 1885955686,
    )

    /**
     * Returns true only when a known brand was found in ftyp and the presence of moof/mvex matches
     * fragmented. Reads nothing from input; it only advances the peek position.
     */
    @JvmStatic
    fun isSupportedFile(input: ExtractorInput, fragmented: Boolean, acceptHeif: Boolean): Boolean {
        val length = input.length
        val num2 = 4096L
        // Search limit is the stream length when known and at most 4096, else 4096; for example,
        // length 1000 gives 1000 and unknown length (-1) gives 4096.
        var maxSearchPosition =
            (if (length != -1L && length <= num2) length else num2).toInt()
        val parsableByteArray = ParsableByteArray(64)
        var atomsRead = 0
        var foundMp4 = false
        var foundCodec = false
        while (atomsRead < maxSearchPosition) {
            parsableByteArray.reset(8)
            if (!input.peekFully(parsableByteArray.data, 0, 8, true)) break
            var atomSize = parsableByteArray.readUnsignedInt()
            val atomType = parsableByteArray.readInt()
            var atomHeaderBytesRead = 8
            // Size 1 means a 64-bit size follows the type, so eight more header bytes are peeked
            // and counted.
            if (atomSize == 1L) {
                input.peekFully(parsableByteArray.data, 8, 8)
                parsableByteArray.setLimit(16)
                atomHeaderBytesRead += 8
                atomSize = parsableByteArray.readUnsignedLongToLong()
            } else {
                if (atomSize == 0L) {
                    val fileEndPosition = input.length
                    if (fileEndPosition != -1L)
                        // Size 0 means the atom runs to the end of the stream; the peek position
                        // already sits past the header, so the header length is added back to
                        // measure from the atom start.
                        atomSize = fileEndPosition - input.peekPosition + atomHeaderBytesRead
                }
            }
            // A size smaller than its own header is malformed and rejects the file at once.
            if (atomSize < atomHeaderBytesRead.toLong()) return false
            atomsRead += atomHeaderBytesRead

            // moov
            if (atomType == 1836019574) {
                // Widening the limit by the moov size lets the loop descend into its child atoms,
                // clamped to the stream length.
                maxSearchPosition += atomSize.toInt()
                if (length != -1L && maxSearchPosition > length) {
                    maxSearchPosition = length.toInt()
                }
                continue
            }
            // moof, mvex
            if (atomType == 1836019558 || atomType == 1836475768) {
                foundMp4 = true
                break
            }
            // Stops when the payload would reach the limit; for example, atomsRead 8, atomSize
            // 5000 and limit 4096 give 5000 >= 4096, so the scan ends.
            if (atomsRead + atomSize - atomHeaderBytesRead.toLong() >= maxSearchPosition) break
            val payloadSize = (atomSize - atomHeaderBytesRead.toLong()).toInt()
            atomsRead += payloadSize

            // ftyp
            if (atomType == 1718909296) {
                // A brand list needs at least the major brand and the minor version, eight bytes.
                if (payloadSize < 8) return false
                parsableByteArray.reset(payloadSize)
                input.peekFully(parsableByteArray.data, 0, payloadSize)
                val entryCount = payloadSize / 4
                for (i in 0 until entryCount) {
                    // Entry 0 is the major brand, entry 1 the minor version (skipped), and later
                    // entries are compatible brands; the first known one ends the loop.
                    if (i == 1) {
                        parsableByteArray.skipBytes(4)
                    } else {
                        val fourCc = parsableByteArray.readInt()
                        val isKnown = if (fourCc ushr 8 == 3368816 ||
                            fourCc == 1751476579 && acceptHeif
                        ) {
                            true
                        } else {
                            fourCcCodes.take(29).contains(fourCc)
                        }
                        if (isKnown) {
                            foundCodec = true
                            break
                        }
                    }
                }
                // An ftyp with no known brand rejects the file immediately, without scanning
                // further atoms.
                if (!foundCodec) return false
            } else if (payloadSize != 0) {
                // Skips the payload of any other atom so the next header is peeked.
                input.advancePeekPosition(payloadSize)
            }
        }
        return foundCodec && fragmented == foundMp4
    }

    @JvmStatic
    fun toDirectBuffer(bs: ByteArray): ByteBuffer {
        // Capacity equals the array length; native byte order suits buffers handed to native code.
        val byteBuffer = ByteBuffer.allocateDirect(bs.size * 1).apply {
            order(ByteOrder.nativeOrder())
        }
        byteBuffer.limit(byteBuffer.capacity())
        byteBuffer.put(bs)
        // After put the position is at the end; flip sets it back to 0 with the limit at the array
        // size, ready for reading.
        byteBuffer.flip()
        return byteBuffer
    }

    @JvmStatic
    fun getContext(): Context? = appContext

    suspend fun processVideoSources(
        context: Context,
        outputParams: ExportParams,
        outFile: File,
        cbInit: (Float) -> Unit,
    ): List<SegmentVideoResult> {
        val appContext = context.applicationContext

        val stickerVideoSources = outputParams.inputs.filter { it.type == MediaType.STICKER_VIDEO }
        val _stickerVideos = stickerVideoSources.map { it as StickerVideoInput }
        // Duplicate video paths count once, so two stickers sharing a file select
        // VideoFrameProcessor rather than FrameExtractor.
        val stickerVideos = _stickerVideos.distinctBy { it.videoPath }

        val photoThumbnailLoader: FrameSource = when (stickerVideos.size) {
            0 -> ThumbnailLoader(appContext)
            1 -> VideoFrameProcessor(appContext)
            else -> FrameExtractor(appContext)
        }

        // The frame source is closed here on failure because the use block that would close it has
        // not started yet.
        val statsList = try {
            withContext(Dispatchers.IO) { StickerSourceLoader(outputParams).load(this) }
        } catch (e: Throwable) {
            photoThumbnailLoader.close()
            throw e
        }

        // Frame rate is probed for every video source but only the first result is kept; an empty
        // list yields -1 and skips the bitrate change.
        val parsedSegments = statsList.filter { it is VideoPathSource || it is MatrixEffect || it is VideoFileSource }
            .run {
                if (isNotEmpty()) {
                    map {
                        val file = when (it) {
                            is VideoPathSource -> it.file
                            is MatrixEffect -> it.videoFile
                            else -> (it as VideoFileSource).file
                        }

                        val extractor = MediaExtractor()
                        try {
                        extractor.setDataSource(file.path)
                        var frameRate = 0
                        // Takes KEY_FRAME_RATE from the last video track that has it; a file
                        // without one yields 0.
                        for (i in 0 until extractor.trackCount) {
                            val format = extractor.getTrackFormat(i)
                            val mime = format.getString(MediaFormat.KEY_MIME)
                            if (mime?.startsWith("video/") == true) {
                                if (format.containsKey(MediaFormat.KEY_FRAME_RATE))
                                    frameRate = format.getInteger(MediaFormat.KEY_FRAME_RATE)
                            }
                        }
                        frameRate
                        } finally {
                            extractor.release()
                        }
                    }.firstOrNull()
                } else {
                    -1
                }
            }

        // The source frame rate can only lower maxSize, never raise it; -1 means no video source
        // was found.
        if (parsedSegments != null && parsedSegments != -1 && parsedSegments < outputParams.bitrate) {
            outputParams.bitrate = parsedSegments
        }

        // use closes the frame source once AppUtils.awaitSdkInit returns or throws.
        return photoThumbnailLoader.use {
            val src = SegmentSource(statsList, outFile)
            src.maxSegments = outputParams.bitrate
            AppUtils.awaitSdkInit(it, src, FloatCallbackLambda(cbInit))
        }
    }
}
