/*
 * Shows the result screen for a generated image. On creation it inflates the layout, attaches
 * listener objects (given the activity and binding) to the toolbar, buttons and title field, and
 * renders each distinct UI state from the view model while the lifecycle is at least STARTED.
 * Generation for the intent's id starts only in a fresh activity; an activity recreated for a
 * configuration change skips it because of the retained marker. loadIcon and showLoading are
 * public so other objects can load the preview and toggle the loading dialog.
 */
package com.valnonix.ai.camera.ui.paint.finish

import android.os.Bundle

import androidx.activity.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.manager.StatusBarHelper
import com.google.android.material.imageview.ShapeableImageView
import com.xagz.camera.baibian.R

import app.base2.BaseActivity
import app.binding.main.ActivityPaintFinishBinding
import app.imagegen.ActionClickListener
import app.imagegen.EditTitleClickListener
import app.imagegen.GenerateImageAction
import app.imagegen.ImageTarget
import app.imagegen.NavigationClickListener
import app.imagegen.PaintFinishViewModel
import app.imagegen.PhotoPreviewClickListener
import app.imagegen.RegenerateClickListener
import app.imagegen.SaveTitleClickListener
import app.imagegen.ThrottledActionClickListener
import app.imagegen.ThrottledLaunchClickListener
import app.imagegen.TitleTextWatcher
import app.imagegen.UiStateCollector
import app.member.EditViewModel
import app.util2.AppUtilsKt.Companion.getDimensionPixelSize2

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import com.bumptech.glide.load.resource.bitmap.RoundedCorners as CircleCropTransformation

class PaintFinishActivity : BaseActivity() {

    /**
     * Lazy, so inflation happens on first access in setContentView, and every listener reads views
     * through this same instance.
     */
    val binding: ActivityPaintFinishBinding by lazy {
        ActivityPaintFinishBinding.inflate(layoutInflater)
    }

    val viewModel by viewModels<PaintFinishViewModel>()

    /**
     * A single dialog instance is reused for every show and dismiss, and is dismissed again in
     * onDestroy.
     */
    private val loadingDialog: EditViewModel by lazy {
        EditViewModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        StatusBarHelper.setUp(this, true)
        // flowWithLifecycle pauses collection below STARTED and resumes it on return, while
        // distinctUntilChanged skips a state equal to the previous one so it is not redrawn.
        viewModel.uiStateFlow.flowWithLifecycle(lifecycle)
            .distinctUntilChanged()
            .onEach(UiStateCollector(this, binding)::updateUiState)
            .launchIn(lifecycleScope)
        binding.apply {
            toolbar.backClickListener = ActionClickListener(this@PaintFinishActivity, 0)
            toolbar.rightClickListener = NavigationClickListener(0, this@PaintFinishActivity)
            llRegenerate.setOnClickListener(RegenerateClickListener(llRegenerate, this@PaintFinishActivity))
            llDownload.setOnClickListener(ThrottledLaunchClickListener(llDownload, this@PaintFinishActivity))
            llShare.setOnClickListener(ThrottledActionClickListener(llShare, this@PaintFinishActivity))
            ivIcon.setOnClickListener(PhotoPreviewClickListener(ivIcon, this@PaintFinishActivity))
            tvHint.setOnClickListener(EditTitleClickListener(tvHint, binding, this@PaintFinishActivity))
            etTitle.addTextChangedListener(TitleTextWatcher(binding))
            tvSaveTitle.setOnClickListener(SaveTitleClickListener(tvSaveTitle, binding, this@PaintFinishActivity))
        }
        // A missing extra yields 0, and that value is still passed to generation.
        val id = intent.getLongExtra("param_id", 0L)
        // This runs in viewModelScope rather than lifecycleScope, so it is not cancelled by
        // activity destruction; an activity recreated for a configuration change does not start
        // another run.
        if (lastCustomNonConfigurationInstance == null) {
            viewModel.viewModelScope.launch { GenerateImageAction(viewModel, id).generate() }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRetainCustomNonConfigurationInstance(): Any = true

    override fun onDestroy() {
        // Dismissed before super.onDestroy so the dialog is not left showing for a finished
        // activity.
        loadingDialog.dismissSafely()
        super.onDestroy()
    }

    /**
     * Loads the image with a 300 ms cross-fade and corners rounded by the dp_16 dimension in
     * pixels, delivering into ImageTarget rather than straight into the view.
     */
    fun loadIcon(image: String, imageView: ShapeableImageView) {
        Glide.with(this)
            .load(image)
            .transition(DrawableTransitionOptions.withCrossFade(300))
            .transform(
                CircleCropTransformation(
                    getDimensionPixelSize2(R.dimen.dp_16)
                )
            )
            .into(ImageTarget(this, imageView))
    }

    /**
     * The preview stays disabled while loading so it cannot be tapped, and the dialog's fragment
     * tag is its class name.
     */
    fun showLoading(isLoading: Boolean) {
        binding.ivIcon.isEnabled = !isLoading
        if (isLoading) {
            loadingDialog.show(supportFragmentManager, EditViewModel::class.java.name)
        } else {
            loadingDialog.dismissSafely()
        }
    }
}
