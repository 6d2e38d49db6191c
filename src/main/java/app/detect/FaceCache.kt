package app.detect

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.data.db.ResourceBean
import app.data.db.ThingsBean
import app.image.BitmapUtils.cropToOpaqueBounds
import app.image.cacheDir
import app.image.galleryDir
import app.oss.SegmentServiceHolder
import app.util2.AppUtilsKt.Companion.getAppContext
import com.bumptech.glide.manager.AppDatabaseHolder
import com.valnonix.ai.camera.ui.segment.media.ali.CommonSegmentTask
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import vision.ImageAnalyzer

/**
 * The cut-out dialog's view model (its helpers also call it FaceRepository and
 * BatchProcessViewModel): copies the picked photos, checks them for a face, cuts out people
 * (Aliyun body segmentation, else the on-device segmenter) and things (Aliyun common
 * segmentation), and keeps every result in the source and things tables.
 */
class FaceCache : ViewModel() {
    val tag = "FaceCache"
    val imageAnalyzer = ImageAnalyzer()
    val aliyunController = SegmentServiceHolder()

    /** Person cut-outs by photo index. */
    val cache = HashMap<Int, ResourceBean>()

    /** Thing cut-outs by photo index. */
    val thingsCache = HashMap<Int, ThingsBean>()

    /** The latest results: (cut-out path, 0 person / 1 thing). */
    val results = mutableListOf<Pair<String, Int>>()

    /** The results last published, which a restarted dialog delivers again (onStart). */
    var resultList: List<Pair<String, Int>> = emptyList()
    val resultLiveData = MutableLiveData<List<Pair<String, Int>>>()

    /** The copied photos: (select_copy paths, check_things paths). */
    val pathState = MutableLiveData<Pair<List<String>, List<String>>>()
    val pathLists: LiveData<Pair<ArrayList<String>, ArrayList<String>>> =
        pathState.map { ArrayList(it.first) to ArrayList(it.second) }
    val detectProgress = MutableLiveData<Int>()

    /** The photo in work: (its path, its one-based position). */
    val currentFace = MutableLiveData<Pair<String, Int>>()

    fun loadFaces(paths: List<String>) {
        viewModelScope.launch { CopyFilesCoroutine(paths, this@FaceCache)(this) }
    }

    /** A name prefix from the folders of a photo outside the app's folders, so equal names do not clash. */
    fun relativePrefix(file: File): String =
        file.parentFile?.path?.trim(File.separatorChar)?.replace(File.separatorChar, '_')?.plus("_") ?: ""

    fun publish() {
        resultList = results.toList()
    }

    fun compressAndAdapterImage(path: String): LiveData<Result<Pair<String, Int>>> =
        liveData { CompressImageCoroutine(path, this@FaceCache)(this) }

    fun cutFace(path: String, save: Boolean): LiveData<Result<Pair<String, Int>>> =
        liveData { PageLoadLambda(this@FaceCache, path, save) }

    /** One photo, person first and the thing cut-out if no person is found. */
    fun faceMatting(file: File, save: Boolean, originPath: String): LiveData<Result<Pair<String, Int>>> =
        liveData { emit(runCatching { single(file, save, originPath, true) }) }

    /** One photo, thing first and the person cut-out if that fails. */
    fun thingMatting(file: File, save: Boolean, originPath: String): LiveData<Result<Pair<String, Int>>> =
        liveData { emit(runCatching { single(file, save, originPath, false) }) }

    fun faceThenThing(files: List<File>, names: List<String>, labels: List<String>, save: Boolean): LiveData<Result<List<Pair<String, Int>>>> =
        liveData { with(FaceLoadCoroutine(files, this@FaceCache, names, save, labels)) { load() } }

    /** Several photos, thing first for each; photos where both fail are left out. */
    fun thingThenFace(files: List<File>, names: List<String>, labels: List<String>, save: Boolean): LiveData<Result<List<Pair<String, Int>>>> =
        liveData {
            val list = files.indices.mapNotNull { index ->
                currentFace.value = names[index] to index + 1
                try {
                    cutOut(index, files[index], labels[index], save, false)
                } catch (e: Exception) {
                    if (e is CancellationException) throw e
                    null
                }
            }
            results.clear()
            results.addAll(list)
            if (list.isEmpty()) emit(Result.failure(Exception())) else emit(Result.success(list.also { publish() }))
        }

    private suspend fun single(file: File, save: Boolean, originPath: String, faceFirst: Boolean): Pair<String, Int> {
        currentFace.value = originPath to 1
        return cutOut(-1, file, originPath, save, faceFirst).also {
            results.clear()
            results.add(it)
            publish()
        }
    }

    private suspend fun cutOut(index: Int, file: File, path: String, save: Boolean, faceFirst: Boolean): Pair<String, Int> {
        val face = suspend { detectFace(index, path, save).cropTransparent to 0 }
        val thing = suspend { detectThings(index, file, path, save).cropTransparent to 1 }
        return try {
            if (faceFirst) face() else thing()
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            if (faceFirst) thing() else face()
        }
    }

    /** The person cut out of the photo at [path] (cached under [index] unless it is -1); the task reads and writes Room, so off the main thread. */
    suspend fun detectFace(index: Int, path: String, save: Boolean): ResourceBean =
        withContext(Dispatchers.IO) { SegmentCropTask(index, this@FaceCache, path, save).run() }

    /** The thing cut out of [file] (Aliyun common segmentation), stored in the things table under [path]. */
    suspend fun detectThings(index: Int, file: File, path: String, save: Boolean): ThingsBean = withContext(Dispatchers.IO) {
        val mask = CommonSegmentTask(file, aliyunController).run()
        val bitmap: Bitmap = cropToOpaqueBounds(BitmapFactory.decodeFile(mask.path)) ?: throw Exception()
        val context = getAppContext()
        val out = File(if (save) galleryDir(context) else cacheDir(context), "${System.currentTimeMillis()}.png")
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val bean = ThingsBean(path, "", mask.path, file.path, out.path)
        AppDatabaseHolder.appDatabase.workerDao().insertThings(bean)
        bean
    }.also { if (index != -1) thingsCache[index] = it }

    companion object {
        fun publish(viewModel: FaceCache) = viewModel.publish()

        suspend fun fetchResource(index: Int, viewModel: FaceCache, path: String, save: Boolean): ResourceBean =
            viewModel.detectFace(index, path, save)
    }
}

/** Debug log whose message is built only when called (the dialog's branch choices). */
internal fun Any.logd(message: () -> String) = app.image.logd(message())
