package app.media.input

import android.graphics.Matrix
import serialization.SerializedField

/**
 * Constructor arguments are assigned to annotated properties, whose keys become the serialized
 * field names.
 */
class VideoInput(
    videoPath: String, matrix: Matrix, mirror: Boolean
) : MediaInput(MediaType.VIDEO) {
    @SerializedField("videoPath")
    val videoPath: String = videoPath

    @SerializedField("matrix")
    val matrix: Matrix = matrix

    @SerializedField("mirror")
    val mirror: Boolean = mirror
}
