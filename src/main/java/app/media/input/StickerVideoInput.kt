/*
 * Describes a video sticker by its path, matrix, size, optional time pair, mirror flag and audio
 * switch; its type is always STICKER_VIDEO.
 */
package app.media.input

import android.graphics.Matrix
import android.util.Size
import com.google.gson.annotations.SerializedName

class StickerVideoInput(
    videoPath: String,
    matrix: Matrix,
    stickerSize: Size,
    times: Pair<Long, Long>?,
    mirror: Boolean,
    audioEnable: Boolean,
) : MediaInput(MediaType.STICKER_VIDEO) {
    @SerializedName("videoPath")
    val videoPath: String = videoPath

    @SerializedName("matrix")
    val matrix: Matrix = matrix

    @SerializedName("stickerSize")
    val stickerSize: Size = stickerSize

    /**
     * May be null, meaning the input carries no time pair.
     */
    @SerializedName("times")
    val times: Pair<Long, Long>? = times

    @SerializedName("mirror")
    val mirror: Boolean = mirror

    @SerializedName("audioEnable")
    var audioEnable: Boolean = audioEnable
        /**
         * Only this class can reassign it, and none of its members do.
         */
        private set
}
