/*
 * Holds one tab's id and display name.
 */
package app.feed

data class CommonTabUiState(
    val tabId: String,
    val tabName: String,
)
