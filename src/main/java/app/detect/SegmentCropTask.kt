/*
 * Produces a segmentation mask and a transparent cropped PNG for one source image. A stored record
 * that already has a faceMatting path is reused as is. Otherwise the image is compressed into
 * used_image, segmented remotely with a local background-removal fallback, cropped to its opaque
 * bounds and saved. The paths are then written to the database. run also caches the result in
 * processor.cache under index unless index is -1.
 */
package app.detect

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.data.db.ResourceBean
import app.data.db.insertSourceWithDefaults
import app.image.cacheDir
import app.image.BitmapUtils.cropToOpaqueBounds
import app.image.galleryDir
import app.util2.AppUtilsKt.Companion.getAppContext
import com.bumptech.glide.manager.AppDatabaseHolder
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.CancellationException

/**
 * 用于人体分割和人像裁剪的任务类
 * @param index 数据索引，为-1表示不需要缓存
 * @param sourcePath 原始图像路径
 * @param saveCopy 为true时裁剪结果保存到galleryDir目录并插入新记录，否则保存到cacheDir目录并更新记录
 */
class SegmentCropTask(
    private val index: Int,
    private val processor: FaceCache,
    private val sourcePath: String,
    private val saveCopy: Boolean
) {

    /**
     * 图像分割与裁剪入口，主要逻辑包括：
     * 1. 若数据库中已存在分割结果，则直接返回数据库中的数据
     * 2. 若数据库未存在则进行图像处理计算，并将计算结果保存和缓存
     */
    suspend fun run(): ResourceBean {
        // compute returns null only when compression fails and no record exists; a record without
        // faceMatting is still returned and cached in that case.
        return (compute() ?: throw Exception()).also {
            if (index != -1) processor.cache[index] = it
        }
    }

    /**
     * 图像分割和裁剪逻辑
     * @return 成功：返回ResourceBean对象，拷贝失败时返回数据库中的记录（可能为null）
     */
    private suspend fun compute(): ResourceBean? {
        val dbData = AppDatabaseHolder.appDatabase.thingsDao().findByName(sourcePath)
        // 已存在就直接返回
        if (!dbData?.faceMatting.isNullOrEmpty()) return dbData

        val file = withContext(Dispatchers.IO) {
            // 将图像压缩后拷贝到used_image目录
            CopyToUsedImageTask(sourcePath).run()
        } ?: return dbData

        // 人体分割，失败时改用本地移除背景
        val maskFile = try {
            processor.aliyunController.bodySegment(file)
        } catch (e: Exception) {
            // Cancellation is rethrown so a cancelled coroutine stops instead of falling back to
            // local removal.
            if (e is CancellationException) {
                throw e
            }
            processor.imageAnalyzer.removeBackground(file)
        }
        val mask = BitmapFactory.decodeFile(maskFile.path)

        // Crops the mask bitmap to the bounds of its non-transparent pixels, and that result is
        // what gets written as the PNG.
        val b = cropToOpaqueBounds(mask)

        val context = getAppContext()
        // saveCopy chooses only the directory; both branches name the file by the current time in
        // milliseconds.
        val outFile = if (saveCopy) {
            File(galleryDir(context), "${System.currentTimeMillis()}.png")
        } else {
            File(cacheDir(context), "${System.currentTimeMillis()}.png")
        }

        FileOutputStream(outFile.path).use {
            b?.compress(Bitmap.CompressFormat.PNG, 100, it)
        }

        // 若源文件不存在则用拷贝后的文件恢复
        val fileSave = File(sourcePath)
        // If the original is gone, the compressed copy is written back to sourcePath, so the
        // stored path points at an existing file.
        if (!fileSave.exists()) file.copyTo(fileSave)

        // 将路径结果保存到数据库
        AppDatabaseHolder.appDatabase.thingsDao().apply {
            // With saveCopy a new record is inserted with the extra arguments true and 10;
            // otherwise update gets a bean built from sourcePath and the new paths.
            if (saveCopy) {
                insertSourceWithDefaults(
                    fileSave.path,
                    maskFile.path,
                    file.path,
                    outFile.path,
                    true,
                    10
                )
            } else {
                update(ResourceBean(sourcePath, faceMatting = maskFile.path, compressOriginalMatt = file.path, cropTransparent = outFile.path, faceDetectSuccess = true))
            }
        }
        return ResourceBean(fileSave.path, faceMatting = maskFile.path, compressOriginalMatt = file.path, cropTransparent = outFile.path, faceDetectSuccess = true)
    }
}
