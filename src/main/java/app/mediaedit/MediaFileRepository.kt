/*
 * Supplies the media editor's data: it scans the cache and output folders for saved items, matches
 * cache files to database rows, decodes cut-out bitmaps into stickers trimmed to their opaque
 * area, and wraps image and service loads in LiveData builders that start once observed. Mutable
 * fields hold the selection, export size, frame rate and jobs by key.
 */
package app.mediaedit

import android.content.Context
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.util.Size
import android.util.SparseArray
import kotlinx.coroutines.withContext
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.LiveDataScope
import app.image.ImageLoader
import app.image.OpaqueBoundsTask
import app.image.getCacheDirPath
import app.image.getFolderPath
import app.sticker.DrawableSticker
import app.sticker.Sticker
import app.sticker.StickerItem
import app.util2.AppUtilsKt.Companion.commonContext
import com.bumptech.glide.manager.appDatabase
import com.xagz.camera.baibian.R
import kotlinx.coroutines.Dispatchers
import java.io.File
import java.io.FileNotFoundException
import android.widget.ImageView
import androidx.lifecycle.map
import com.dravitro.sticker.StickerView

class MediaFileRepository : MediaRepositoryBase() {
    companion object {
        // 加载缓存目录中的条目
        fun loadCachedItems(repository: MediaFileRepository): ArrayList<FaceImage> {
            // Only the cache directory's top level is scanned; extensions match
            // case-insensitively, so a.PNG counts, and each path is kept with its last-modified
            // time.
            val cacheDir = File(getCacheDirPath(commonContext))
            val cache = cacheDir.walk()
                .maxDepth(1)
                .filter { it.extension.lowercase() in setOf("jpg", "png", "webp") }
                .map { it.path to it.lastModified() }
                .toList().toTypedArray()
            val data = appDatabase.thingsDao()
                .findByIds(*cache.map { it.first }.toList().toTypedArray())
            // Each row is paired with the file its cropTransparent names; files with no row are dropped.
            val times = cache.toMap()
            // getValue throws NoSuchElementException if a returned row's cropTransparent is not
            // exactly one of the scanned paths; items get an empty id and sourceType 0, against 2
            // for folder items.
            return ArrayList(data.map {
                FaceImage("", it.sourcePath, it.cropTransparent, modifyTime = times.getValue(it.cropTransparent),
                    sourceType = 0
                )
            })
        }

        // 加载文件目录（含排序）
        fun loadSortedFiles(repository: MediaFileRepository): ArrayList<FaceImage> {
            val rootDir = File(getFolderPath(commonContext))

            // Each direct child of the output folder counts as one saved item, ordered oldest
            // first by its own modification time, and its base name becomes the item id.
            val videoFiles = rootDir.walk()
                .maxDepth(1)
                .filter { it != rootDir }  // 排除根目录自身
                .sortedWith(compareBy { it.lastModified() })
                .map { dir ->
                    val videoId = dir.nameWithoutExtension
                    // These paths are only built; just the transparent webp is checked for
                    // existence, so the original and the transparent video may be missing.
                    val ogData = File(dir.path + fs + originalName)
                    val transparentWebp = File(dir.path + fs + transparentWebpName)
                    val transparentVideo = File(dir.path + fs + transparentVideoName)
                    VideoResponse(videoId, ogData, transparentWebp, transparentVideo)
                }
                .filter { it.transparentWebp.exists() }
                .toList()
            // The webp path serves as both paths, while modifyTime comes from the transparent
            // video, which File.lastModified reports as 0 when that file is absent.
            return ArrayList(videoFiles.map {
                FaceImage(it.videoId, it.transparentWebp.path, it.transparentWebp.path,
                    modifyTime = it.transparentVideo.lastModified(), sourceType = 2
                )
            })
        }
    }

    val loader = FaceServiceHolder()

    val pairLiveData = MutableLiveData<Pair<Long, Int>>()
    val timeLiveData2 = MutableLiveData<Long>()
    val selectedList = ArrayList<FaceImage>()
    // 默认值（0）的 LiveData
    private val zeroLiveData by lazy { MutableLiveData(0) }
    /**
     * The export size, read and written through resolution as well; 720×1280 by default.
     */
    var previewSize = Size(720, 1280)
    var maxCount = 10
    /**
     * Indexes the resolution labels by the shorter side: up to 360 gives 0, 361–480 gives 1,
     * 481–720 gives 2, more gives 3, so the default 720×1280 picks index 2; the array needs at
     * least four entries.
     */
    fun resolutionLabel(): String {
        val resolutionArr = commonContext.resources.getStringArray(R.array.video_params_array_resolution)
        return resolutionArr[when (val height =  minOf(previewSize.width, previewSize.height)) {
            in 0..360 -> 0
            in (360 + 1)..480 -> 1
            in (480 + 1)..720 -> 2
            else -> 3
        }]
    }

    /**
     * Checks the things table first and the worker table second for the frame path; the first row
     * found is decoded from its faceMatting file into a mutable bitmap, only the opaque-bounds
     * scan runs on Dispatchers.IO, and null is returned when neither table knows the key.
     */
    suspend fun loadBitmapDrawable(resources: Resources, item: VideoExtData) : Sticker? {
        val key = item.framePath
        appDatabase.thingsDao().findById(key)?.let { db ->
            val file = File(db.faceMatting)
            val option = BitmapFactory.Options().apply {
                inMutable = true
            }
            val bmp = BitmapFactory.decodeFile(file.path,option)
            val rect = withContext(Dispatchers.IO) { OpaqueBoundsTask(bmp).findOpaqueBounds() }
            return StickerItem(commonContext,BitmapDrawable(resources,bmp),rect,item.audioEnable).apply {
                tag = db.faceMatting
                data = db.compressOriginalMatt
                // Existing tags are kept; a two-slot SparseArray is made only when none exists,
                // and the ext data under R.id.id_video_ext_data replaces any earlier value.
                if (tags == null) {
                    tags = SparseArray<Any>(2)
                }
                tags!!.put(R.id.id_video_ext_data, item)
            }
        }
        // Same build as the branch above, reached only when the things table has no row; tag holds
        // the matting path and data the compressed original.
        appDatabase.workerDao().findByFramePath(key)?.let { db ->
            val file = File(db.faceMatting)
            val option = BitmapFactory.Options().apply {
                inMutable = true
            }
            val bmp = BitmapFactory.decodeFile(file.path,option)
            val rect = withContext(Dispatchers.IO) { OpaqueBoundsTask(bmp).findOpaqueBounds() }
            return StickerItem(commonContext,BitmapDrawable(resources,bmp),rect,item.audioEnable).apply {
                tag = db.faceMatting
                data = db.compressOriginalMatt
                if (tags == null) {
                    tags = SparseArray<Any>(2)
                }
                tags!!.put(R.id.id_video_ext_data, item)
            }
        }

        return null
    }

    // 通过 DrawableSticker 加载图片的 LiveData
    fun loadImageLiveData(context: Context, path: String): LiveData<DrawableSticker?> {
        // Runs ImageLoader when first observed and emits one value: a DrawableSticker, or null
        // when no drawable is loaded.
        return liveData {
            val drawable = ImageLoader.loadDrawable(path)
            val sticker = if (drawable != null) {
                DrawableSticker(drawable)
            } else {
                null
            }
                emit(sticker)

        }
    }


    // The editor screen's calls: a sticker from a saved cut-out (by its path) or from a picture file, and the result.
    fun dataFromImage(context: Context, path: String): LiveData<Result<DrawableSticker>> =
        liveData(block = LoadImageCoroutine(this, path, context))

    /**
     * Maps that null to a failure with a FileNotFoundException naming the path, so observers
     * always get a Result.
     */
    fun dataFromFile(context: Context, path: String): LiveData<Result<DrawableSticker>> =
        loadImageLiveData(context, path).map { it?.let { Result.success(it) } ?: Result.failure(FileNotFoundException(path)) }

    /**
     * The save runs as StickerSaveJob.save inside the LiveData block, so nothing is saved until
     * the result is observed.
     */
    fun dataForResult(stickerView: StickerView, preview: ImageView, bean: ImageDealBean, withUpload: Boolean): LiveData<Result<ImageRecord>> =
        liveData { with(StickerSaveJob(stickerView, this@MediaFileRepository, preview, bean, withUpload)) { save() } }

    // The panels' loads: background tags and one page of a tag's backgrounds, mannequin (rows 2)
    // or dynamic sticker (rows 1) categories and one page of a category, and the cached cut-outs.
    fun getImageTags(): LiveData<Result<List<ImageTagBean>>> = liveData { FaceServiceLoader(this@MediaFileRepository).load(this) }

    /**
     * LoadTaskLambda receives tagId, dealId, size, page, size in that order, not this method's
     * order.
     */
    fun getImageDeal(tagId: Long, dealId: Long, page: Int, size: Int): LiveData<Result<List<ImageDealBean>>> =
        liveData { LoadTaskLambda(this@MediaFileRepository, tagId, dealId, size, page, size).invoke(this) }

    /**
     * Fetches mannequin categories for the given rows; a thrown error and a null data field, as
     * NoDataException, both end up as a failure.
     */
    suspend fun loadCachedItems(scope: LiveDataScope<*>, rows: Int): Result<List<MannequinTab>> =
        runCatching { loader.faceService.mannequinCategories(rows).data ?: throw NoDataException() }

    /**
     * Drops the first start categories of rows 2: with five categories and start 2 the last three
     * remain, a start past the end gives an empty list, and a negative start throws inside
     * runCatching and becomes a failure.
     */
    fun loadSortedFilesBlock(start: Int): LiveData<Result<List<MannequinTab>>> =
        liveData { emit(runCatching { loader.faceService.mannequinCategories(2).data?.drop(start) ?: throw NoDataException() }) }

    fun getClothesCategoryById(classId: Long, page: Int, size: Int): LiveData<Result<List<MannequinBean>>> =
        liveData(block = LoadSegmentsCoroutine(this, classId, page, size))

    fun liveSegmentImageListLoader(tag: String): LiveData<List<FaceImage>> =
        liveData(Dispatchers.IO) { SegmentImageListLoader(this@MediaFileRepository, tag).load(this) }

    /** The running back-end making count, shown by BackEndProgressListener; nothing in this tree posts it yet. */
    val goodsData = MutableLiveData<Int>()

    // Video output parameters chosen in VideoParameterDialog.
    var resolution: Size
        get() = previewSize
        set(value) { previewSize = value }
    /**
     * Frames per second for export, 30 by default; bitrate returns this same value.
     */
    var frameRate = 30
    /** The video export's background frame: the stickers' snapshot over the bean's picture. */
    suspend fun composeFrame(item: ImageDealBean, src: android.graphics.Bitmap) = drawStickerBitmap(item, src)

    /** Jobs of this screen by key, so a new load can cancel the one before it. */
    val tasks = HashMap<String, kotlinx.coroutines.Job>()
    /** The export's frame rate (ExportParams.bitrate): the one chosen in VideoParameterDialog. */
    val bitrate get() = frameRate
}
