package app.video

import serialization.SerializedField

/**
 * The annotation names fix the serialized keys, so renaming a property keeps the stored format.
 */
data class SegmentVideoInfo(
    @field:SerializedField("videoId") val videoId: String,
    @field:SerializedField("videoPath") val videoPath: String,
    @field:SerializedField("segmentPng") val segmentPng: String?,
    @field:SerializedField("times") val times: Pair<Long, Long>
)
