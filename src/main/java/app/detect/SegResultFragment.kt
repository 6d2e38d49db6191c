/*
 * Runs face and segmentation processing as a dialog over a list of image paths and reports either
 * the resulting images or a failure to the caller. onCreate hands the argument paths to the
 * FaceCache view model, and the face-then-thing and thing-then-face flows first compress each
 * image on the IO dispatcher before asking the view model for results. All results, whether from
 * view-model LiveData or from cached results reused in onStart, go through path, which dismisses
 * the dialog and calls onPathsReady. Failures go through showError, which shows a toast and calls
 * onFailure. pathList and originPathList are lateinit and must be assigned before onStart's reuse
 * check or either flow can run.
 */
package app.detect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.annotation.KeepAnnotation2 as DialogMarker
import app.base2.BaseBindingDialogFragmentWithStyle
import app.binding.main.DialogSegMakeBinding
import app.image.compressImage
import app.image.getString2
import app.image.logd
import app.image.showToastText
import app.mediaedit.PicCommonBean
import app.util2.AppUtilsKt.Companion.getAppContext
import com.bumptech.glide.manager.StatusBarHelper
import com.xagz.camera.baibian.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.Result

@DialogMarker
class SegResultFragment : BaseBindingDialogFragmentWithStyle<DialogSegMakeBinding>() {
    companion object {
        private const val KEY_PATH_LIST = "path_list"
        private const val KEY_SAVE = "save"
        private const val KEY_IS_ONLY_CUT_FACE = "is_only_cut_face"
        private const val KEY_IS_ONLY_FACE_DETECT = "is_only_face_detect"
        private const val KEY_IS_FACE_FIRST = "is_face_first"

        /**
         * Stores the paths and flags in the fragment arguments so that the lazy readers below can
         * read them back after the fragment is recreated.
         */
        fun newInstance(
            pathList: ArrayList<String>,
            save: Boolean = true,
            isOnlyCutFace: Boolean = true,
            isOnlyFaceDetect: Boolean = false,
            isFaceFirst: Boolean = true
        ): SegResultFragment {
            val fragment = SegResultFragment()
            val bundle = Bundle()
            bundle.putStringArrayList(KEY_PATH_LIST, pathList)
            bundle.putBoolean(KEY_SAVE, save)
            bundle.putBoolean(KEY_IS_ONLY_CUT_FACE, isOnlyCutFace)
            bundle.putBoolean(KEY_IS_FACE_FIRST, isFaceFirst)
            bundle.putBoolean(KEY_IS_ONLY_FACE_DETECT, isOnlyFaceDetect)
            fragment.arguments = bundle
            return fragment
        }
    }
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogSegMakeBinding
        get() = DialogSegMakeBinding::inflate
    lateinit var pathList: ArrayList<String>
    lateinit var originPathList: ArrayList<String>
    val viewModel: FaceCache by viewModels()
    val isSaveEnabled: Boolean by lazy {
        arguments?.getBoolean(KEY_SAVE, true) ?: true
    }
    /**
     * These are Lazy objects rather than delegates, so callers read them through .value; when the
     * argument key is absent they fall back to false.
     */
    val isOnlyCutFace = lazy {
        arguments?.getBoolean(KEY_IS_ONLY_CUT_FACE, false) ?: false
    }
    val isOnlyFaceDetect = lazy {
        arguments?.getBoolean(KEY_IS_ONLY_FACE_DETECT, false) ?: false
    }
    val isFaceFirst = lazy {
        arguments?.getBoolean(KEY_IS_FACE_FIRST, false) ?: false
    }
    var faceThenThingLiveData: LiveData<Result<List<Pair<String, Int>>>>? = null
    var thingThenFaceLiveData: LiveData<Result<List<Pair<String, Int>>>>? = null
    var matteSingleLiveData: LiveData<Result<Pair<String, Int>>>? = null
    var segSingleLiveData: LiveData<Result<Pair<String, Int>>>? = null
    var singleFaceLiveData: LiveData<Result<Pair<String, Int>>>? = null
    var singleFaceDetectLiveData: LiveData<Result<Pair<String, Int>>>? = null
    var onPathsReady: ((List<PicCommonBean>) -> Unit)? = null
    var onFailure: (() -> Unit)? = null
    override fun onStart() {
        super.onStart()
        // Nothing is reused until a caller has assigned pathList; the local list read in onCreate
        // does not set this field.
        if (!this::pathList.isInitialized) return
        val loadedList: List<Pair<String, Int>>?
        val tag: String
        // Reuse results already held by the view model when they cover every path.
        if (pathList.size > 1) {
            // Example: with three paths, cached results are reused only if resultList holds
            // exactly three entries; two entries means nothing is delivered here.
            loadedList = viewModel.resultList
                .takeIf { it.size == pathList.size }
            tag = "multi"
        } else {
            loadedList = viewModel.resultList
                .takeIf { it.size == 1 }
            tag = "single"
        }
        if (loadedList != null) {
            path(loadedList, tag == "single")
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StatusBarHelper.setUp(this, true)
        // Only this stream is tied to the view lifecycle; the other three are observed with the
        // fragment itself as owner.
        viewModel.resultLiveData.observe(viewLifecycleOwner) { path(it) }
        viewModel.pathLists.observe(this, PathListObserver(this))
        viewModel.detectProgress.observe(this, DetectProgressObserver(this))
        viewModel.currentFace.observe(this, DetectStepObserver(this))
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument list becomes an empty list rather than null, so loadFaces always
        // receives a list.
        val pathList = arguments?.getStringArrayList(KEY_PATH_LIST) ?: emptyList()
        viewModel.loadFaces(pathList)
    }
    override fun onDestroy() {
        viewModel.pathLists.removeObservers(this)
        viewModel.detectProgress.removeObservers(this)
        // Observers added with observeForever have no lifecycle owner, so they stay registered
        // until removed here.
        faceThenThingLiveData?.removeObserver(resultObserver)
        thingThenFaceLiveData?.removeObserver(resultObserver)
        matteSingleLiveData?.removeObserver(errorObserver)
        segSingleLiveData?.removeObserver(errorObserver)
        singleFaceLiveData?.removeObserver(errorObserver)
        singleFaceDetectLiveData?.removeObserver(errorObserver)

        super.onDestroy()
    }
    /**
     * Shared by both multi-image flows: a successful list goes to path, and a failure goes to
     * showError.
     */
    val resultObserver = Observer<Result<List<Pair<String, Int>>>> { result ->
        result.onSuccess { path(it) }.onFailure { showError(it) }
    }
    /**
     * Wraps a single result into a one-element list and marks it as single mode before handing it
     * to path.
     */
    val errorObserver = Observer<Result<Pair<String, Int>>> { result ->
        result.onSuccess { path(listOf(it), true) }.onFailure { showError(it) }
    }
    // Compresses the image into the app's used_image folder; null when that fails.
    suspend fun copyToCache(path: String): File? =
        withContext(Dispatchers.IO) {
            try {
                // Any exception, including a missing external files directory hitting the !!
                // operator, is caught and turned into null.
                File(path).compressImage(quality = 1200, targetDir = getAppContext().getExternalFilesDir("used_image")?.path!!)
            } catch (e: Exception) {
                null
            }
        }
    // region FaceThenThing
    fun faceThenThing(pathList: ArrayList<String>) {
        lifecycleScope.launch {
            // Images are compressed one after another in the coroutine, and any that fail are
            // dropped, so compressedList can be shorter than pathList. For example, three inputs
            // with one failure give two compressed paths.
            val compressedList = pathList
                .map { originPath ->
                    copyToCache(originPath).also {
                        logd("multi origin path: $originPath")
                        logd("multi compress path: $it")
                    }
                }
                .filterNotNull()
            faceThenThingLiveData = viewModel.faceThenThing(compressedList, originPathList, pathList, isSaveEnabled)
            // This is removed in onDestroy; originPathList must already be initialised when the
            // call above runs.
            faceThenThingLiveData!!.observeForever(resultObserver)
        }
    }

    fun thingThenFace(pathList: ArrayList<String>) {
        lifecycleScope.launch {
            // This compresses the fragment's pathList field, while the parameter pathList is the
            // one passed on to the view model.
            val compressedList = this@SegResultFragment.pathList
                .map {
                    copyToCache(it)
                }
                .filterNotNull()
            thingThenFaceLiveData = viewModel.thingThenFace(compressedList, originPathList, pathList, isSaveEnabled)
            thingThenFaceLiveData!!.observeForever(resultObserver)
        }
    }
    private fun path(list: List<Pair<String, Int>>?, isSingleMode: Boolean = false) {
        val data = list
            ?.map { PicCommonBean(it.first, it.second) }
        when {
            // A null or empty result closes the dialog without invoking onPathsReady or onFailure.
            list.isNullOrEmpty() -> {
                dismissSafely()
            }
            data != null -> {
                dismissSafely()
                onPathsReady?.invoke(data)
            }
            else -> {
                showError(null)
            }
        }

    }

    fun showError(e: Throwable?) {
        // The dialog is dismissed before the toast, and onFailure runs last. The toast message
        // depends on whether the dialog was opened for face detection only.
        e?.printStackTrace()
        dismissSafely()
        showToastText(
            getAppContext(),
            if (isOnlyFaceDetect.value) R.string.activity_face_fail.getString2() else R.string.activity_seg_fail.getString2()
        )
        onFailure?.invoke()
    }
}
