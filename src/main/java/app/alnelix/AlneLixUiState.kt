/*
 * Holds one immutable snapshot of the detail screen; id -1 means no paint is loaded yet, and each
 * counter shows a toast while positive.
 */
package app.alnelix

import app.paint2.PaintSize

data class AlneLixUiState(
    val id: Long = -1L,
    val icon: String = "",
    val title: String = "",
    val description: String = "",
    val imageType: PaintSize = PaintSize.PortraitSize.INSTANCE,
    val copySuccess: Int = 0,
    val downloadSuccess: Int = 0,
    val imageStyle: String = "\u63a2\u7d22\u65e0\u9650"
)
