package app.model

import za.b_2

/**
 * Both fields have no default and must always be supplied.
 */
data class TemplateCategoryModel(
    @b_2("id")
    var id: String,

    @b_2("name")
    var name: String
)
