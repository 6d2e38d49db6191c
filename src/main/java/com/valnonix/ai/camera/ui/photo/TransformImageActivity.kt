/*
 * Shows a photo passed in by intent, lists transform options chosen by the processing type, and
 * runs a transform coroutine when the user picks one. The intent extras fill params and the view
 * model's image path; Glide then loads the photo into the view and hands its bitmap to the view
 * model. Selecting an option cancels any earlier job and starts a lazily created new one, either
 * at once or after a membership gate for non-VIP users with three or more free trials. View-model
 * LiveData drives the loading, result, message and finished UI through observers registered in
 * onCreate.
 */
package com.valnonix.ai.camera.ui.photo

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.manager.StatusBarHelper
import com.valnonix.ai.camera.ui.imagecrop.ImageCropActivity
import com.xagz.camera.baibian.R
import app.member.MemberLauncherActivity
import app.ui.vip.CloseClickListener
import databinding.ActivityTransformImageBinding
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import app.image.getParcelableExtra
import app.selectpic.request.FilterPhotoProcessor
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.bumptech.glide.request.RequestListener
import app.member.MemberPreferences
import app.pay.PayManager
import app.pay.PayPrefs
import app.photo.PhotoProcessingParams
import app.photo.ParseContext
import app.selectpic.request.DefaultPhotoProcessor
import app.selectpic.request.TypedPhotoProcessor
import app.photo.tools.PhotoToolProvider
import app.photo.process.ActivityCallback
import app.photo.process.BitmapResultHandler
import transform.ExportClickListener
import transform.GenerateFormState
import transform.GenerateUiState
import app.photo.process.ImagePathHandler
import app.photo.process.AspectRatioClickListener2
import app.photo.process.PhotoProcessViewModel
import app.photo.process.PhotoProcessViewModelFactory
import app.photo.process.PhotoTransformAdapter
import transform.ReselectClickListener
import app.photo.process.SelectionStateHandler
import transform.TransformTimeoutTask
import transform.doTransform
import app.util.CommonUtils

class TransformImageActivity : MemberLauncherActivity() {
    val binding by lazy {
        ActivityTransformImageBinding.inflate(layoutInflater)
    }

    /**
     * Holds a type-0 default until readParams replaces it with the intent extra.
     */
    var params: PhotoProcessingParams = PhotoProcessingParams(0)
    val cropLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityCallback(0, this))

    /**
     * The factory reads params.processType only on the first access of viewModel, so readParams
     * must assign params before it touches viewModel; later intents do not change the view model's
     * type.
     */
    val viewModel by viewModels<PhotoProcessViewModel> {
        PhotoProcessViewModelFactory(params.processType)
    }

    var resultPath: String? = null
    var transformJob: Job? = null
    @set:JvmName("setTransformProgress") var progress: Int = 0 // Activity has its own setProgress(int)
    var loadingAnimator: ValueAnimator? = null

    /**
     * LazyThreadSafetyMode.NONE skips locking, so first access must not race with another thread;
     * every later access reuses the same TransformTimeoutTask.
     */
    val timeoutTask: Runnable by lazy(LazyThreadSafetyMode.NONE) { TransformTimeoutTask(this) }

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        setContentView(binding.root)
        StatusBarHelper.setUp(this, true)

        readParams(intent)
        setupViews()

        // Registered once here, while onNewIntent only rereads params and rebuilds views, so
        // observers are not duplicated.
        viewModel.loading.observe(this, AspectRatioClickListener2(this))
        viewModel.processedBitmap.observe(this, BitmapResultHandler(this))
        viewModel.message.observe(this, ImagePathHandler(this))
        viewModel.finished.observe(this, SelectionStateHandler(this))

        binding.llReselectPicture.setOnClickListener(ReselectClickListener(binding.llReselectPicture, this))
        binding.toolbar.backClickListener = CloseClickListener(this)
        binding.tvExport.setOnClickListener(ExportClickListener(binding.tvExport, this))
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        readParams(intent)
        setupViews()
    }

    fun readParams(intent: Intent) {
        // Falls back to a type-0 PhotoProcessingParams when the extra is absent.
        params = getParcelableExtra(
            intent, "photo_processing_params", PhotoProcessingParams(0))!!
        viewModel.mutableImagePath.value = params.imagePath
    }

    fun setupViews() {
        with (binding) {
            toolbar.binding.tvTitle.text = params.title
            tvPhotoProcessTitle.text = params.subtitle

            Glide.with(this@TransformImageActivity).asDrawable().load(params.imagePath)
                .placeholder(R.drawable.picture_placeholder).error(R.drawable.picture_placeholder)
                .listener(object : RequestListener<Drawable> {
                    // Returning true tells Glide the resource is handled, so the drawable is set
                    // on ivPhoto by hand and also stored as a bitmap for later transforms.
                    override fun onResourceReady(drawable: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        ivPhoto.setImageDrawable(drawable)
                        viewModel.mutableBitmap.value = drawable.toBitmap()
                        return true
                    }
                    // Returning false lets Glide show the error placeholder itself; the view model
                    // gets no bitmap.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean) = false
                }).into(ivPhoto)

            recyclerView.layoutManager = LinearLayoutManager(this@TransformImageActivity, LinearLayoutManager.HORIZONTAL, false)
            // A new adapter is built on every setupViews call, so onNewIntent replaces the list
            // instead of appending to it.
            val adapter = PhotoTransformAdapter()
            recyclerView.adapter = adapter
            adapter.onItemSelected = { pi -> transformImage(pi) }
            adapter.dataList.clear()
            // Picks the model source by type, e.g. processType 4 uses PhotoToolProvider, 6 builds
            // TypedPhotoProcessor(6), and 2 or any unlisted value falls to CommonUtils.
            adapter.dataList.addAll(when (viewModel.processType) {
                1 -> DefaultPhotoProcessor()
                3, 4 -> PhotoToolProvider
                5, 6 -> TypedPhotoProcessor(viewModel.processType)
                7 -> FilterPhotoProcessor()
                else -> CommonUtils()
            }.createModels())
        }
    }

    private fun transformImage(photo: ParseContext) {
        // Cancelling first keeps only the latest selection's transform alive.
        transformJob?.cancel()
        viewModel.mutableLoading.value = true
        // Started lazily: either right away or after the membership check below
        transformJob = viewModel.viewModelScope.launch(start = CoroutineStart.LAZY) { doTransform(this@TransformImageActivity, photo) }

        // Uses the live user state when present, otherwise the stored VIP flag.
        val isVip = PayManager.userInfoState.value?.isVip() ?: PayPrefs.isVip
        // With freeTrialCount 3 a non-VIP user is gated, while 2 starts the job right away; the
        // gated path stores GenerateFormState for later and posts GenerateUiState after 2000 ms.
        if (!isVip && MemberPreferences.freeTrialCount >= 3) {
            pendingRunnable = GenerateFormState(this)
            mainHandler.postDelayed(GenerateUiState(this), 2000)
        } else {
            transformJob?.start()
        }
    }

    var pendingRunnable: Runnable? = null
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * On becoming VIP the pending runnable runs once and is cleared so a repeat callback cannot
     * rerun it; otherwise the view model is marked finished.
     */
    override fun onMemberStateChanged(isVip: Boolean) {
        if (isVip) {
            pendingRunnable?.run()
            pendingRunnable = null
        } else {
            viewModel.mutableFinished.value = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling and detaching listeners stops callbacks into this destroyed activity.
        loadingAnimator?.run {
            cancel()
            removeAllUpdateListeners()
            removeAllListeners()
        }
        // Passing null drops every pending callback and message on this handler, including the
        // delayed GenerateUiState post.
        mainHandler.removeCallbacksAndMessages(null)
    }

    companion object {
        @JvmStatic
        fun launchCrop(activity: TransformImageActivity, imagePaths: List<String?>?) {
            // Only the first path is cropped; a null list or a null first path launches nothing.
            imagePaths?.get(0)?.let { imagePath ->
                activity.cropLauncher.launch(Intent(activity, ImageCropActivity::class.java).putExtra("param:image_path", imagePath))
            }
        }
    }
}
