package app.feed

/**
 * 列表 item 的 ui 状态
 */
data class CommonFeedItemUiState(
    val id: String, val imgUrl: String, val videoUrl: String, val width: Int, val height: Int
)

typealias CommonFeedItem = CommonFeedItemUiState
