package app.paint2

import app.paint.PaintItemHeaderUiState
import app.paint.PaintItemUiState

/**
 * imageStyleList defaults to PaintStyles.styles itself, while the nested item state builds its
 * list through toList.
 */
data class PaintGenerateUiState(
    val paintGenerateItemUiState: PaintGenerateItemUiState = PaintGenerateItemUiState(),
    val items: List<PaintItemUiState> = emptyList(),
    val itemHeader: PaintItemHeaderUiState = PaintItemHeaderUiState(),
    val isLoading: Boolean = false,
    val result: Boolean? = null,
    val description: String = "", //图片描述
    val imageType: PaintSize = PaintSize.PortraitSize.INSTANCE, //图片类型
    val imageStyleList: List<ImageStyle> = PaintStyles.styles, //图片绘画风格
    val generateImageId: Long = -1L,
)
