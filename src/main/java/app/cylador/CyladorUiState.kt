package app.cylador

import app.feed.CommonTabUiState

/**
 * State codes as set by CyladorFragment: 300001 loading, 300002 success, 300003 error.
 */
data class CyladorUiState(
    val tabList: List<CommonTabUiState> = listOf(),
    val state: Int = 300001 // 加载中
)
