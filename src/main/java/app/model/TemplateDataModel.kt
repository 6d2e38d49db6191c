/*
 * Holds the templates under JSON key "items" and a count under "total".
 */
package app.model

import com.google.gson.annotations.SerializedName

data class TemplateDataModel(
    @SerializedName("items")
    val templateList: List<TemplateModel> = listOf(),
    @SerializedName("total")
    val total: Int = 0
)
