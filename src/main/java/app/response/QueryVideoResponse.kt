/*
 * Gson model for a video query reply: message, code and string data.
 */
package app.response

import com.google.gson.annotations.SerializedName

data class QueryVideoResponse(
    @SerializedName("msg")
    var msg: String? = null,
    @SerializedName("code")
    var code: Int = 0,
    @SerializedName("data")
    var data: String? = null
)
