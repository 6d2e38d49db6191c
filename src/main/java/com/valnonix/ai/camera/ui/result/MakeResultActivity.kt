/*
 * Shows an edited photo or video and lets the user save or share it. Starter opens it with a
 * source photo URL and a comparison photo URL. onCreate reads the "param_url_type" extra into
 * urlType, then puts one of three things into flContainer: a before/after CompareView, a single
 * Glide-loaded ImageView, or a VideoFragment. saveResult and shareResult choose the comparison
 * photo URL or the video URL by that same urlType, so urlType has to be set in onCreate before
 * either one runs.
 */
package com.valnonix.ai.camera.ui.result

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.base2.BaseActivity
import app.base2.VideoFragment
import app.binding.main.ActivityResultBinding
import app.image.getStringExtra
import app.image.addFragment
import app.image.UiUtils
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import app.alnelix.ActionClickListener
import app.result.CompareImageLoadCoroutine
import app.result.LeaveConfirmCallback
import app.result.MakeResultViewModel
import app.result.SaveClickListener
import app.result.SaveImageCoroutine
import app.result.SaveVideoCoroutine
import app.result.ShareClickListener
import app.result.ShareImageCoroutine
import app.util2.AppUtilsKt.Companion.getAppContext
import com.bumptech.glide.Glide
import com.bumptech.glide.manager.StatusBarHelper
import com.dravitro.common.widget.CompareView
import com.xagz.camera.baibian.R
import kotlinx.coroutines.launch

class MakeResultActivity : BaseActivity(){
    companion object{
        const val TYPE_NONE = 0

        @JvmStatic
        fun save(activity: MakeResultActivity) = activity.saveResult()

        @JvmStatic
        fun share(activity: MakeResultActivity) = activity.shareResult()

    }

    /**
     * Always passes type 1 and never passes "video_url", so an activity opened this way always
     * shows the image layout.
     */
    object Starter {
        @JvmStatic
        fun start(
            context: Context,
            srcImageUrl: String?,
            compareImageUrl: String?
        ) {
            val intent = Intent(context, MakeResultActivity::class.java)
            if (context !is Activity) {
                // A non-Activity context has no task to start into, so NEW_TASK is needed.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("source_photo_url", srcImageUrl)
            intent.putExtra("compare_photo_url", compareImageUrl)
            intent.putExtra(
                "param_url_type",
                1
            )

            context.startActivity(intent)
        }
    }

    /**
     * The layout is inflated on first access, which is the setContentView call in onCreate.
     */
    private val mBinding: ActivityResultBinding by lazy { ActivityResultBinding.inflate(layoutInflater) }

    val viewModel: MakeResultViewModel by viewModels()

    /**
     * Lazy, so the extra is read only when saveResult or shareResult first needs it, never during
     * onCreate.
     */
    private val comparePhotoUrl by lazy {
        getStringExtra(intent, "compare_photo_url")
    }

    private val videoUrl by lazy {
        getStringExtra(intent, "video_url")
    }

    // 1 = image result, 2 = video result
    private var urlType = 1

    fun saveResult() {
        // Save goes through viewModelScope so it keeps running across configuration changes. It
        // holds the application context, not the activity.
        val url = if (urlType == 1) comparePhotoUrl else videoUrl
        if (urlType == 2) {
            viewModel.viewModelScope.launch(block = SaveVideoCoroutine(applicationContext, viewModel, url))
        } else {
            viewModel.viewModelScope.launch(block = SaveImageCoroutine(applicationContext, viewModel, url))
        }
    }

    /**
     * Only for video is the URL itself sent as plain text through a chooser. Image sharing runs
     * ShareImageCoroutine, which holds this activity, in the view model's scope.
     */
    fun shareResult() {
        val url = if (urlType == 1) comparePhotoUrl else videoUrl
        if (urlType == 2) {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.putExtra(Intent.EXTRA_TEXT, url)
            shareIntent.type = "text/plain"
            startActivity(Intent.createChooser(shareIntent, UiUtils.getString(R.string.common_share)))
        } else {
            viewModel.viewModelScope.launch(block = ShareImageCoroutine(url, this))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        // If the extra is missing, urlType becomes -1. Neither branch below then runs, the
        // container stays empty, and the toolbar and buttons are still wired.
        urlType = intent.getIntExtra("param_url_type", -1)
        // The flag is true only in image mode, which matches the white background set just below.
        StatusBarHelper.setUp(this, urlType == 1)
        if (urlType == 1) {
            mBinding.root.setBackgroundColor(Color.WHITE)
            mBinding.toolbar.binding.ivBack.imageTintList = ColorStateList.valueOf(Color.BLACK)
            val originalPhotoUrl = intent.getStringExtra("source_photo_url")
            // This local shadows the lazy comparePhotoUrl field. Both read the "compare_photo_url"
            // extra.
            val comparePhotoUrl = intent.getStringExtra("compare_photo_url")
            // Both URLs produce the before/after view. Only the comparison URL produces a single
            // plain image. If neither is present, nothing is shown.
            if (!originalPhotoUrl.isNullOrEmpty() && !comparePhotoUrl.isNullOrEmpty()) {
                val compareView = CompareView(this, null)
                // Moves the container to sit between the toolbar and the save bar. The parent-edge
                // constraints are set to UNSET so each side keeps only one vertical anchor, and
                // the bottom margin leaves dp_90 of space above the save bar.
                val cl = mBinding.flContainer.layoutParams as ConstraintLayout.LayoutParams
                cl.topToBottom = mBinding.toolbar.id
                cl.bottomToTop = mBinding.clSave.id
                cl.topToTop = ConstraintLayout.LayoutParams.UNSET
                cl.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                cl.bottomMargin = UiUtils.getDimensionPixelOffset(R.dimen.dp_90)
                mBinding.flContainer.layoutParams = cl
                mBinding.flContainer.addView(
                    compareView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // Runs in lifecycleScope, so the image loading stops when this activity is
                // destroyed. Saving, by contrast, runs in the view model's scope.
                lifecycleScope.launch(
                    block = CompareImageLoadCoroutine(
                        originalPhotoUrl,
                        comparePhotoUrl,
                        compareView
                    )
                )
            } else if (!comparePhotoUrl.isNullOrEmpty()) {
                val realImg = ImageView(this)
                // Uses the same re-anchoring as the compare branch, so both image layouts take up
                // the same area.
                val cl = mBinding.flContainer.layoutParams as ConstraintLayout.LayoutParams
                cl.topToBottom = mBinding.toolbar.id
                cl.bottomToTop = mBinding.clSave.id
                cl.topToTop = ConstraintLayout.LayoutParams.UNSET
                cl.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                cl.bottomMargin = UiUtils.getDimensionPixelOffset(R.dimen.dp_90)
                mBinding.flContainer.layoutParams = cl
                mBinding.flContainer.addView(
                    realImg,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // The image fades in through a cross-fade transition. The RequestOptions passed
                // here are empty defaults.
                Glide.with(this).load(comparePhotoUrl).
                    transition(DrawableTransitionOptions.withCrossFade()).apply(
                        RequestOptions()
                    ).into(realImg)
            }
        } else if (urlType == 2) {
            // Video mode uses the opposite colors: a black background and a white back icon.
            mBinding.root.setBackgroundColor(Color.BLACK)
            mBinding.toolbar.binding.ivBack.imageTintList = ColorStateList.valueOf(Color.WHITE)
            val videoUrl = intent.getStringExtra("video_url")
            if (!videoUrl.isNullOrEmpty()) {
                // The fragment is added only when "video_url" is non-empty. Otherwise the
                // container stays empty.
                addFragment(
                    mBinding.flContainer.id,
                    VideoFragment.create(videoUrl)
                )
            }

        }
        mBinding.toolbar.backClickListener = ActionClickListener(this, 1)

        // Each listener gets its own button view plus this activity.
        mBinding.clSave.setOnClickListener(
            SaveClickListener(mBinding.clSave, this)
        )

        mBinding.clShare.setOnClickListener(
            ShareClickListener(mBinding.clShare, this)
        )

        // Tied to this activity's lifecycle, so the callback is removed when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, LeaveConfirmCallback(this))
    }


}
