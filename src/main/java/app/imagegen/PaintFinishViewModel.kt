/*
 * Holds the completion page's state and hands the work to action classes. uiState is the writable
 * StateFlow: GenerateImageAction updates it, and DownloadImageAction reads the icon from it.
 * uiStateFlow is its read-only view for observers. Both repositories are built lazily on first
 * access. loadImageInfo turns an image URL into a PaintModel, and generate wraps the generator's
 * flow with a retry policy.
 */
package app.imagegen

import android.content.Context
import androidx.core.util.Pair
import androidx.core.util.component1
import androidx.core.util.component2
import androidx.lifecycle.ViewModel
import app.norvinor.ChainFactory
import app.norvinor.PaintRepository
import app.image.ImageLoader.loadBitmap as loadAsBitmap
import app.model.PaintModel
import app.paint2.PaintSize
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.retryWhen

/**
 * AI 生成图片完成页面专用 ViewModel
 */
class PaintFinishViewModel : ViewModel() {

    val tag = PaintFinishViewModel::class.java.simpleName

    // 仓库与生成器
    val detailRepo: PaintRepository by lazy { PaintRepository() }
    val generatorRepo: ChainFactory by lazy { ChainFactory() }

    // UI 状态
    val uiState = MutableStateFlow(PaintFinishUiState())
    val uiStateFlow = uiState.asStateFlow()

    /**
     * 根据图片 URL 加载图片信息并返回图库实体
     *
     * 功能流程：
     * - 通过 loadAsBitmap 加载图片 Bitmap
     * - 如果加载成功，提取图片的宽和高（px）
     * - 如果加载失败，返回宽高均为 0
     * - 将图片信息封装成 PaintModel 返回
     */
    suspend fun loadImageInfo(
        imgUrl: String, description: String,
        size: PaintSize, imageStyle: String
    ): PaintModel {
        // A failed load yields a 0×0 size instead of an error; a loaded 1024×768 bitmap gives
        // width 1024 and height 768.
        val (width, height) = loadAsBitmap(imgUrl)?.let {
            Pair.create(it.width, it.height)
        } ?: Pair.create(0, 0)
        // dataType is always 3 here, and imageType stores the numeric code of the given size.
        return PaintModel(
            description = description, imagePath = imgUrl,
            width = width, height = height,
            dataType = 3,
            imageType = size.code, imageStyle = imageStyle
        )
    }

    /**
     * 根据任务 ID 生成绘画图片
     *
     * @param taskId 需要生成图片的任务 ID
     * @return 生成结果的 Flow
     */
    suspend fun generate(taskId: String) =
        generatorRepo.generate(taskId)
            .retryWhen { cause, _ -> RetryDelayHandler()(cause) }

    /** Saves [title] as the paint's title (see [ResetStateAction]). */
    suspend fun updateTitle(title: String) = ResetStateAction(this, title)()

    suspend fun shareImage(context: Context) = ShareBitmapAction(this, context)()

    /**
     * A new action object is built on each call; it reads the current icon URL at the time of the
     * call.
     */
    suspend fun saveImage(context: Context) = DownloadImageAction(this, context).download()
}
