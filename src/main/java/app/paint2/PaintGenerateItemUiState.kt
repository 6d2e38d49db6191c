package app.paint2

import util.copyList

/**
 * Equality of these three fields drives the adapter's diffing and change payloads.
 */
data class PaintGenerateItemUiState(
    val description: String = "", //图片描述
    val imageType: ImageType = ImageType.PortraitSize, //图片类型
    val paintStyleList: List<ImageStyle> = PaintStyles.styles.copyList(), //图片绘画风格
)
