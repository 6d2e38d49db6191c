/*
 * Gson model for an image query reply: message, code and image url.
 */
package app.response

import com.google.gson.annotations.SerializedName

data class QueryImageResponse(
    @SerializedName("msg")
    var msg: String? = null,
    @SerializedName("code")
    var code: Int = 0,
    @SerializedName("url")
    var url: String? = null
)
