package app.feed

/**
 * page is the last page stored, and feedList holds every item loaded so far.
 */
data class CommonFeedUiState(
    val page: Int,
    val pageSize: Int = 0,
    val totalCount: Int = 0,
    val feedList: List<CommonFeedItem> = emptyList(),
    val state: Int = UiState.LOADING,
)
