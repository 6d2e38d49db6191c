/*
 * Loads a stored paint record by id and writes it into the view model's UI state. generate runs
 * CacheLoadAction with the repository and id inside a flow on the IO dispatcher, then drops null
 * emissions. Each record it collects atomically replaces the state with a Generated event and the
 * record's fields. The numeric image type is mapped to a PaintSize first.
 */
package app.imagegen

import app.norvinor.CacheLoadAction
import app.paint2.PaintSize
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update

/**
 * 封装根据 ID 加载绘画图片信息的逻辑：
 * - 从仓库按 ID 查询图片信息 Flow
 * - 收集结果并更新 ViewModel 状态
 */
internal class GenerateImageAction(
    private val viewModel: PaintFinishViewModel,
    private val id: Long
) {
    // 图片类型码对应的尺寸
    private fun imageSizeFor(imageType: Int): PaintSize = when (imageType) {
        // Codes 1 and 2 pick portrait and square; any other code, such as 0 or 3, falls back to
        // landscape.
        1 -> PaintSize.PortraitSize.INSTANCE  // 高
        2 -> PaintSize.SquareSize.INSTANCE    // 方
        else -> PaintSize.LandscapeSize.INSTANCE // 宽
    }
    /**
     * 根据 ID 加载图片信息并更新 UI 状态
     */
    suspend fun generate() {
        // The action writes into this flow's collector, so each record it emits reaches the
        // collect below.
        flow { CacheLoadAction(viewModel.detailRepo, id)(this) }
            .flowOn(Dispatchers.IO)
            .filterNotNull()
            .collect { imgInfo ->
                viewModel.uiState.update {
                    val paintSize = imageSizeFor(imgInfo.imageType)
                    it.copy(
                        event = PaintFinishEvent.Generated,
                        id = imgInfo.id,
                        icon = imgInfo.imagePath,
                        title = imgInfo.title,
                        description = imgInfo.description,
                        imageStyle = imgInfo.imageStyle,
                        imageType = paintSize
                    )
                }
            }
    }
}
