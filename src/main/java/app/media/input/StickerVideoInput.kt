package app.media.input

import android.graphics.Matrix
import android.util.Size
import serialization.SerializedField

class StickerVideoInput(
    videoPath: String,
    matrix: Matrix,
    stickerSize: Size,
    times: Pair<Long, Long>?,
    mirror: Boolean,
    audioEnable: Boolean,
) : MediaInput(MediaType.STICKER_VIDEO) {
    @SerializedField("videoPath")
    val videoPath: String = videoPath

    @SerializedField("matrix")
    val matrix: Matrix = matrix

    @SerializedField("stickerSize")
    val stickerSize: Size = stickerSize

    /**
     * Nullable, unlike the other fields, so "times" may hold no pair at all.
     */
    @SerializedField("times")
    val times: Pair<Long, Long>? = times

    @SerializedField("mirror")
    val mirror: Boolean = mirror

    /**
     * The only var here; its private setter means no code outside this class can change it.
     */
    @SerializedField("audioEnable")
    var audioEnable: Boolean = audioEnable
        private set
}
