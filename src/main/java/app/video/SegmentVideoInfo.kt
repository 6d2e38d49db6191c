/*
 * Gson-mapped record of one segment video: id, file path, optional segment PNG and a pair of
 * times.
 */
package app.video

import com.google.gson.annotations.SerializedName

data class SegmentVideoInfo(
    @field:SerializedName("videoId") val videoId: String,
    @field:SerializedName("videoPath") val videoPath: String,
    @field:SerializedName("segmentPng") val segmentPng: String?,
    @field:SerializedName("times") val times: Pair<Long, Long>
)
