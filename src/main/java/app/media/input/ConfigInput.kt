/*
 * Bundles a TextStyle with a transform matrix and a mirror flag as an input whose type is always
 * CONFIG.
 */
package app.media.input

import android.graphics.Matrix
import app.sticker.TextStyle
import com.google.gson.annotations.SerializedName

class ConfigInput(
    config: TextStyle, matrix: Matrix, mirror: Boolean
) : MediaInput(MediaType.CONFIG) {
    @SerializedName("config")
    val config: TextStyle = config

    @SerializedName("matrix")
    val matrix: Matrix = matrix

    @SerializedName("mirror")
    val mirror: Boolean = mirror
}
