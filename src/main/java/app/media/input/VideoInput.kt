/*
 * Bundles a video path with a transform matrix and a mirror flag as an input whose type is always
 * VIDEO.
 */
package app.media.input

import android.graphics.Matrix
import com.google.gson.annotations.SerializedName

class VideoInput(
    videoPath: String, matrix: Matrix, mirror: Boolean
) : MediaInput(MediaType.VIDEO) {
    @SerializedName("videoPath")
    val videoPath: String = videoPath

    @SerializedName("matrix")
    val matrix: Matrix = matrix

    @SerializedName("mirror")
    val mirror: Boolean = mirror
}
