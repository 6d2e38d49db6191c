/*
 * Holds a template category's id and name, which Gson maps from matching JSON keys.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class TemplateCategoryModel(
    @SerializedName("id")
    var id: String,

    @SerializedName("name")
    var name: String
)
