/*
 * Shows an intro screen for an image transform and starts the pick-then-crop flow. A
 * SelectUiState, read from the intent, drives bindUiState. That method fills in the title, the
 * description, a vertical stack of sub-description rows and an optional before/after comparison. A
 * new intent replaces the state and rebinds the same views. A picker result arrives in
 * onPhotoSelected, and launchImageCrop sends its first path to ImageCropActivity through
 * imageLauncher, unless the transform type is 8 or 9.
 */
package com.valnonix.ai.camera.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.base2.BaseActivity
import com.bumptech.glide.manager.StatusBarHelper
import com.valnonix.ai.camera.ui.imagecrop.ImageCropActivity
import com.xagz.camera.baibian.R
import androidx.activity.result.contract.ActivityResultContracts
import databinding.RadiusTextBinding
import app.binding.main.SelectPicActivityBinding
import app.misc.ObserverRunnable
import app.selectpic.ui.ActivityResultHandler
import selectpic.SelectButtonClickListener
import app.selectpic.ui.SelectUiState
import app.selectpic.ui.ViewClickHandler
import app.image.getParcelableExtra
import app.image.UiUtils
import android.view.View
import kotlin.jvm.JvmStatic

class SelectPicActivity : BaseActivity() {
    /**
     * Set in onCreate and again in onNewIntent; reading it before onCreate throws, because it is
     * lateinit.
     */
    private lateinit var uiState: SelectUiState
    val mUiState: SelectUiState get() = uiState
    private val binding: SelectPicActivityBinding by lazy {
        val b = SelectPicActivityBinding.inflate(layoutInflater)
        b
    }

    private val defaultUiState = SelectUiState(
        title = "照片变卡通", transformType = 1,
        contentType = 1, desc = "一键生成漫画中的你", subDescList = listOf(
            "AI生成与您神态相仿的漫画风格",
            "支持卡通、铅笔等9种不同风格",
            "仅支持人物照生成该效果"
        ), pictureList = listOf(R.drawable.ic_cartoon_source, R.drawable.ic_cartoon_compare)
    )

    /**
     * Registered while the activity is being constructed, because the Activity Result API requires
     * registration before the activity is started.
     */
    private val imageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(0, this))

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.rootLayout)
        StatusBarHelper.setUp(this, true)

        uiState = getParcelableExtra(intent, "param_ui_state", defaultUiState) as SelectUiState
        bindUiState()

        binding.toolbar.backClickListener = ViewClickHandler(this, 0)
        val selectButton = binding.selectButton
        selectButton.setOnClickListener(SelectButtonClickListener(selectButton, this))
    }

    fun bindUiState() {
        binding.toolbar.binding.tvTitle.setText(uiState.title)
        binding.descText.text = uiState.desc
        val itemList = uiState.subDescList.map {
            val subDescBinding = RadiusTextBinding.inflate(LayoutInflater.from(this))

            val itemLayout: LinearLayout = subDescBinding.rootLayout
            subDescBinding.tvSubDesc.text = it
            itemLayout

        }
        // Clearing first keeps rows from piling up when bindUiState runs again after onNewIntent.
        binding.subDescLayout.removeAllViews()
        itemList.forEachIndexed { index, item: LinearLayout ->
            val layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            if (index == 0) {
                // 0 is ConstraintLayout's parent id, so the first row is centred horizontally at
                // the top of the container.
                layoutParams.startToStart = 0
                layoutParams.endToEnd = 0
                layoutParams.topToTop = 0
            } else {
                // Align with the first item and stack below the previous one
                layoutParams.startToStart = itemList[0].id
                // This works because ids are generated in loop order. For index 2, items 0 and 1
                // got their ids in earlier passes, so row 2 starts at row 0's start edge and sits
                // below row 1.
                layoutParams.topToBottom = itemList[index - 1].id
            }
            item.id = View.generateViewId()
            layoutParams.topMargin = UiUtils.getDimensionPixelOffset2(R.dimen.dp_10)
            binding.subDescLayout.addView(item, layoutParams)
        }
        // Only the first two drawables are used; with fewer than two, the comparison view is not
        // updated.
        if (uiState.pictureList.size > 1) {
            binding.compareView.setSourceBitmap(BitmapFactory.decodeResource(resources, uiState.pictureList[0]))
            binding.compareView.setCompareBitmap(BitmapFactory.decodeResource(resources, uiState.pictureList[1]))
            binding.compareView.post(ObserverRunnable(2, binding))
        }

    }

    /** Picker result (a list of paths) goes on to the crop screen. */
    @Suppress("UNCHECKED_CAST")
    fun onPhotoSelected(list: Any?) = launchImageCrop(this, list as List<String?>?)

    public override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        uiState = getParcelableExtra(intent, "param_ui_state", defaultUiState) as SelectUiState
        bindUiState()
    }

    companion object {
        const val FLAG_NONE = 0

        fun launchImageCrop(activity: SelectPicActivity, pathList: List<String?>?) {
            // A null list or a null first path ends the flow without launching anything.
            val imagePath = pathList?.get(0) ?: return
            val transformType = activity.uiState.transformType
            // Types 8 and 9 skip the crop screen
            if (transformType != 8 && transformType != 9) {
                activity.imageLauncher.launch(Intent(activity, ImageCropActivity::class.java).apply {
                    putExtra("param:image_path", imagePath)
                })
            }

        }
    }

    object SelectPicNavigator {

        @JvmStatic
        fun start(context: Context?, uiState: SelectUiState) {
            if (context == null) return
            val intent = Intent(context, SelectPicActivity::class.java).apply {
                putExtra("param_ui_state", uiState)

                // Starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, because there
                // is no current task to join.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            context.startActivity(intent)
        }
    }
}
