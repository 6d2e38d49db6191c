/*
 * Holds the preview screen state. The no-argument constructor starts empty, with urlType 1, dark
 * mode on and the selection read from AppSettings.
 */
package app.make

import app.settings.AppSettings

data class MakePreviewUiState(
    val title: String,
    val url: String,
    val urlType: Int,
    val isDark: Boolean,
    val selectId: Int,
    val picList: List<MakePreviewItemUiState>,
) {
    constructor() : this(
        title = "",
        url = "",
        urlType = 1,
        isDark = true,
        selectId = AppSettings.previewSelectId,
        picList = emptyList()
    )
}
