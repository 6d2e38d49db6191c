package app.model

import za.b_2

data class TemplateDataModel(
    @b_2("items")
    val templateList: List<TemplateModel> = listOf(),
    @b_2("total")
    val total: Int = 0
)
