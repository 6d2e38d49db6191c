package app.media.input

import android.graphics.Matrix
import app.sticker.TextStyle
import serialization.SerializedField

/**
 * The text style is serialized under the key "config", and the type is fixed to CONFIG.
 */
class ConfigInput(
    config: TextStyle, matrix: Matrix, mirror: Boolean
) : MediaInput(MediaType.CONFIG) {
    @SerializedField("config")
    val config: TextStyle = config

    @SerializedField("matrix")
    val matrix: Matrix = matrix

    @SerializedField("mirror")
    val mirror: Boolean = mirror
}
