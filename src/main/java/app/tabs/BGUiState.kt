/*
 * Holds tab list and selected tab id; both default to empty.
 */
package app.tabs

import app.mediaedit.ImageTagBean

data class BGUiState(
    val tabList: List<ImageTagBean> = emptyList(),
    val selectTabId: String = ""
)
