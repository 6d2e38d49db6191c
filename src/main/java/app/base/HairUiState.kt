/*
 * Immutable snapshot of tab loading: a status code, the tabs and a selected tab id.
 */
package app.base

import app.feed.CommonTabUiState

data class HairUiState(
    val state: Int = 300001,
    val tabList: List<CommonTabUiState> = emptyList(),
    val selectTabId: String = ""
)
