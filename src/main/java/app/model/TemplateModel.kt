/*
 * Maps one template's JSON fields by their Gson names; videoUrl is the only field typed nullable.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class TemplateModel(
    @SerializedName("id")
    var id: String,

    @SerializedName("url")
    var url: String,

    @SerializedName("videoUrl")
    var videoUrl: String?,

    @SerializedName("width")
    var width: Int,

    @SerializedName("height")
    var height: Int
)
