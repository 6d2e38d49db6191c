package app.imagegen

import android.content.Context
import app.image.BitmapUtils
import app.image.UiUtils
import app.image.ViewUtils
import app.image.ImageLoader.loadBitmap as loadAsBitmap
import app.media.MediaUtils
import com.xagz.camera.baibian.R

/**
 * 封装了“下载图片”的行为：
 * - 从 ViewModel 获取图标 URL 并加载 Bitmap
 * - 保存为文件到本地存储
 * - 插入到系统相册
 * - 并通过 UiUtils 显示成功提示
 */

internal class DownloadImageAction(
    private val viewModel: PaintFinishViewModel,
    private val context: Context
) {
    /**
     * 开始下载流程
     * 1. 取当前 UI 状态中的图标 URL
     * 2. 加载 Bitmap（失败直接 return）
     * 3. 生成文件名并保存为文件
     * 4. 通知系统相册更新
     * 5. 显示“保存成功” Toast
     */
    suspend fun download() {
        // 1. 从 ViewModel 拿到当前图标 URL
        val iconUrl = viewModel.uiState.value.icon

        // 2. 加载 Bitmap，失败则静默返回
        val bitmap = loadAsBitmap(iconUrl) ?: return

        // 3. 生成文件名
        val filename = ViewUtils.generateFileName(context)

        // 4. 保存为文件
        val filePath = BitmapUtils.saveJpeg(bitmap, filename)

        // 5. 如果保存成功则插入系统相册并显示成功提示
        filePath?.let {
            // 插入系统图库
            MediaUtils.saveImageToGallery(context, it)
            // The result of the gallery insert is not checked, so this toast shows whenever
            // saveJpeg returned a path.
            UiUtils.showToast(R.string.paint_detail_download_success)
        }
    }
}
