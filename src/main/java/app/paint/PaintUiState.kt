package app.paint

/**
 * UI 状态定义
 */
data class PaintUiState(
    val items: List<PaintItemUiState> = emptyList()
)
