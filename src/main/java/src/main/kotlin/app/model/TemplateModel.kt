package app.model

import za.b_2

data class TemplateModel(
    @b_2("id")
    var id: String,

    @b_2("url")
    var url: String,

    @b_2("videoUrl")
    var videoUrl: String?,

    @b_2("width")
    var width: Int,

    @b_2("height")
    var height: Int
)
