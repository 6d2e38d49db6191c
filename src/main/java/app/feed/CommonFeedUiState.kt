package app.feed

/**
 * 列表的 ui 状态
 */
data class CommonFeedUiState(
    /**
     * 当前第几页
     */
    val page: Int = -1,
    /**
     * 每页数据条数
     */
    val pageSize: Int = 20,
    /**
     * 总共几条数据
     */
    val totalCount: Int = -1,
    /**
     * 数据源
     */
    val feedList: List<CommonFeedItemUiState> = emptyList(),
    /**
     * 页面状态
     */
    val state: Int = State.LOADING,
) {
    /**
     * 状态
     */
    object State {
        // 默认状态，加载中
        const val LOADING = 300001
        // 加载成功
        const val LOADED = 300002
        // 加载失败
        const val ERROR = 300003
    }
}
