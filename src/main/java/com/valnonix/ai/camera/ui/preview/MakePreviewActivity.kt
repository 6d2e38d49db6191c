/*
 * Shows a preview page for a template: launch options travel through the intent extras written by
 * start and are read back lazily, and the content is either a video fragment or a rounded cover
 * image placed in one container. A RecyclerView shows a header adapter followed by an item
 * adapter. The view model's uiState is forwarded to UiStateUpdater while the activity is started.
 * Photo picking goes from showConfirmDialog to MakePicDialog's two picker callbacks, and
 * onPhotoSelected hands a path list to showPreviewDialog, which opens SegResultFragment.
 */
package com.valnonix.ai.camera.ui.preview

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.ConcatAdapter
import app.base2.BaseActivity
import app.base2.VideoFragment
import com.bumptech.glide.manager.StatusBarHelper
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.xagz.camera.baibian.R
import databinding.ActivityMakePreviewBinding
import app.detect.SegResultFragment
import app.dialog2.MakePicDialog
import app.dialog2.PicSourceDialog
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.make.CoverImageLoader
import app.making.CloseClickListener
import app.make.HeaderAdapter
import app.make.MakeItemAdapter
import app.make.MakePreviewRefreshAction
import app.make.MakePreviewSelectAction
import app.make.MakePreviewViewModel
import app.make.PhotoPickerLauncher
import app.make.PhotoPickerLauncherAlt
import app.make.PicListLoader
import app.make.PreviewItemClickListener
import app.make.UiStateUpdater
import app.mediaedit.ImageDealBean
import app.image.addFragment
import app.image.UiUtils.getDimension as dimen
import app.image.getStringExtra

/**
 * 制作预览页
 */
class MakePreviewActivity : BaseActivity() {

    /**
     * These keys are written by start and read by the lazy properties below, so each writer and
     * reader pair must use the same key.
     */
    companion object {
        private const val KEY_TITLE = "param_title"
        private const val KEY_URL = "param_url"
        private const val KEY_TYPE = "param_type"
        private const val KEY_TEMPLATE_ID = "param_template_id"
        private const val KEY_IS_DARK = "param_is_dark"
        private const val KEY_IS_NEED_FACE_SEG = "param_is_need_face_seg"
        private const val KEY_IMAGE_DEAL = "param_image_deal"

        /**
         * 显示分割结果预览弹窗
         */
        @JvmStatic
        fun showPreviewDialog(activity: MakePreviewActivity, segMask: List<String>?) {
            // Only the first mask is shown, and a null or empty list opens nothing;
            // isOnlyFaceDetect is the inverse of the needFaceSeg launch flag.
            segMask?.firstOrNull()?.let { mask ->
                SegResultFragment.newInstance(arrayListOf(mask), isOnlyFaceDetect = !activity.needFaceSeg)
                    .show(activity.supportFragmentManager, activity.tag)
            }
        }

        /**
         * Both callbacks get the dialog itself and this activity; the dialog is tagged with
         * PicSourceDialog's class name, so a lookup by that tag finds this MakePicDialog.
         */
        @JvmStatic
        fun showConfirmDialog(activity: MakePreviewActivity) {
            MakePicDialog().apply {
                cameraCallback = PhotoPickerLauncher(this, activity)
                selectCallback = PhotoPickerLauncherAlt(this, activity)
            }.show(activity.supportFragmentManager, PicSourceDialog::class.java.name)
        }

        /**
         * 启动[MakePreviewActivity]
         *
         * @param context 上下文
         * @param title   标题
         * @param url     地址
         * @param type    类型 1图片 2视频
         * @param templateId 模板id
         * @param isDark  是否深色模式
         */
        fun start(context: FragmentActivity, title: String = "", url: String, type: Int = 1, templateId: String = "", isDark: Boolean = true, isNeedFaceSeg: Boolean = false, imageDeal: ImageDealBean? = null) {
            // Every argument is stored, including a null imageDeal, so the reading side sees its
            // default only when the extra is absent.
            val intent = Intent(context, MakePreviewActivity::class.java).apply {
                putExtra(KEY_TITLE, title)
                putExtra(KEY_URL, url)
                putExtra(KEY_TYPE, type)
                putExtra(KEY_TEMPLATE_ID, templateId)
                putExtra(KEY_IS_DARK, isDark)
                putExtra(KEY_IS_NEED_FACE_SEG, isNeedFaceSeg)
                putExtra(KEY_IMAGE_DEAL, imageDeal)
            }
            context.startActivity(intent)
        }
    }

    val binding by lazy { ActivityMakePreviewBinding.inflate(layoutInflater) }
    val viewModel by viewModels<MakePreviewViewModel>()
    val adapterProvider by lazy { MakeItemAdapter() }
    private var adapter: HeaderAdapter? = null
    /**
     * Falls back to true both when the extra is missing and when intent is null.
     */
    private val isDark by lazy { intent?.getBooleanExtra(KEY_IS_DARK, true) ?: true }
    val url by lazy { getStringExtra(intent, KEY_URL) }
    /**
     * Defaults to 0 here, while start defaults to 1; any value other than 2, including 0, takes
     * the image branch in onCreate.
     */
    val type by lazy { intent?.getIntExtra(KEY_TYPE, 0) ?: 0 }
    /**
     * Declared with "=" rather than "by", so this property is the Lazy object itself and callers
     * read it through .value; imageDeal below works the same way.
     */
    val templateId = lazy { getStringExtra(intent, KEY_TEMPLATE_ID) }
    val needFaceSeg by lazy { intent?.getBooleanExtra(KEY_IS_NEED_FACE_SEG, false) ?: false }
    val imageDeal = lazy { intent.getParcelableExtra<ImageDealBean>(KEY_IMAGE_DEAL) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The status bar gets the inverse of isDark, e.g. a dark page passes false.
        StatusBarHelper.setUp(this, !isDark)
        val title = getStringExtra(intent, KEY_TITLE)
        adapter = HeaderAdapter(isDark)
        // The header comes first, then the items; adapter is non-null here because it was assigned
        // on the previous line.
        binding.recyclerView.adapter = ConcatAdapter(adapter!!, adapterProvider)
        binding.recyclerView.itemAnimator = null

        viewModel.run {
            // flowWithLifecycle collects only while the lifecycle is at least STARTED, and
            // distinctUntilChanged drops a state equal to the previous one, so UiStateUpdater runs
            // only on real changes.
            uiState.flowWithLifecycle(lifecycle)
                .distinctUntilChanged()
                .onEach(UiStateUpdater(this@MakePreviewActivity))
                .launchIn(lifecycleScope)
        }
        // 标题栏
        binding.run {
            toolbar.backClickListener = CloseClickListener(1, this@MakePreviewActivity)
            adapterProvider.onItemClick = MakePreviewSelectAction(this@MakePreviewActivity)
            adapter?.onHeaderClick = MakePreviewRefreshAction(this@MakePreviewActivity)
            tvMake.setOnClickListener(PreviewItemClickListener(tvMake, this@MakePreviewActivity))
        }
        // Per start's parameter doc, type 2 means video and 1 means image.
        if (type == 2) {
            addFragment(binding.flContainer.id, VideoFragment.create(url))
        } else {
            val mImageView = ShapeableImageView(this)
            mImageView.setShapeAppearanceModel(ShapeAppearanceModel.builder().setAllCornerSizes(dimen(R.dimen.dp_20)).build())
            // -2 is WRAP_CONTENT for both width and height, so the image keeps its own size inside
            // the container.
            binding.flContainer.addView(mImageView, FrameLayout.LayoutParams(-2, -2))
            // This runs in lifecycleScope, so the cover load is cancelled when the activity is
            // destroyed.
            lifecycleScope.launch(block = CoverImageLoader(this, mImageView))
        }
        // This runs in viewModelScope rather than lifecycleScope, so the list load is tied to the
        // view model's lifetime; preferUrl takes the needFaceSeg launch flag.
        viewModel.viewModelScope.launch(block = PicListLoader(viewModel, title, url, type, isDark = isDark, preferUrl = needFaceSeg))
    }

    /** The picker's result, a list of paths: the first photo goes to the cut-out dialog. */
    fun onPhotoSelected(list: Any?) = showPreviewDialog(this, (list as List<*>?)?.map { it.toString() })
}
