package app.media.input

import android.graphics.Bitmap
import android.util.Size

/**
 * What the editor hands to the video export (ExportVideoTask fills an ExportParamsBuilder): the sticker
 * inputs, the sticker videos' (videoPath, framePath) pairs, the background (video path with its sound
 * switch, or a bitmap), the foreground bitmap, the sticker view's size, the resource level, and the output
 * resolution and frame rate (bitrate; the export lowers it to the first video's frame rate).
 */
class ExportParams(builder: ExportParamsBuilder) {
    val inputs: List<MediaInput> = builder.inputs
    val pairs: List<Pair<String, String>> = builder.pairs
    val backgroundPath: String? = builder.backgroundPath
    val backgroundSelected: Boolean = builder.backgroundSelected
    val backgroundBitmap: Bitmap? = builder.backgroundBitmap
    val foregroundBitmap: Bitmap? = builder.foregroundBitmap
    val stickerViewSize: Size? = builder.stickerViewSize
    val level: Int = builder.level
    val resolution: Size? = builder.resolution
    var bitrate: Int = builder.bitrate

    /** When the export was asked for, logged with its result. */
    val id: Long = System.currentTimeMillis()

    class ExportParamsBuilder {
        val inputs = mutableListOf<MediaInput>()
        val pairs = mutableListOf<Pair<String, String>>()
        var backgroundPath: String? = null
        var backgroundSelected = false
        var backgroundBitmap: Bitmap? = null
        var foregroundBitmap: Bitmap? = null
        var stickerViewSize: Size? = null
        var level = 0
        var resolution: Size? = null
        var bitrate = 0
    }
}
