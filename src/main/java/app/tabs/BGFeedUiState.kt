package app.tabs

import app.mediaedit.ImageDealBean

/**
 * 瀑布流布局 ui 状态
 *
 * @param feedList 瀑布流数据列表
 * @param isNoMoreData 是否还有更多数据，true 表示已全部加载完毕，false 表示可以继续加载更多
 */
data class BGFeedUiState(
    val feedList: List<ImageDealBean> = emptyList(),
    val isNoMoreData: Boolean = false
)
