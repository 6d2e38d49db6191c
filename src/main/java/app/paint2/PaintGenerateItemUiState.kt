/*
 * Immutable state of one generator item: prompt text, image size and style choices.
 */
package app.paint2

data class PaintGenerateItemUiState(
    val description: String = "", //图片描述
    val imageType: PaintSize = PaintSize.PortraitSize.INSTANCE, //图片类型
    val paintStyleList: List<ImageStyle> = PaintStyles.styles.toList(), //图片绘画风格
)
