package app.make

import app.data.db.ResourceBean

data class MakePreviewItemUiState(
    val id: Int,
    val imgUrl: String,
    val resourceBean: ResourceBean,
    val backgroundRes: Int,
    val isSelect: Boolean,
) {
    /** The row's identity, its source row id. */
    val itemId get() = id
}

typealias MakePreviewItem = MakePreviewItemUiState
