/*
 * Sets up a screen-width popup, shown from MediaEditActivity, with two seek bars that pick a
 * resolution and a frame rate from fixed lists. onCreate binds the layout and pushes it below the
 * status bar. It then moves each seek bar to a 0–100 position that matches the Size and frame rate
 * passed in, and attaches listeners that are handed this dialog. Both lists read through binding,
 * so they can only be used once onCreate has run.
 */
package com.valnonix.ai.camera.ui.mediaedit.dialog

import android.app.Activity
import android.graphics.Color
import android.util.Size
import android.widget.FrameLayout
import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.core.PositionPopupView
import com.xagz.camera.baibian.R
import databinding.VideoParameterBinding
import listener.FrameRateRangeListener
import listener.OutVideoClickListener
import listener.ResolutionClickListener
import listener.ResolutionRangeListener
import app.log.Logger
import app.image.isLogEnabled
import app.image.screenWidth

class VideoParameterDialog(
    activityd: MediaEditActivity, val resolution: Size, val frameRate: Int
) : PositionPopupView(activityd) {

    val activityd: Activity = activityd

    private val tag = "VideoParameterDialog"

    /**
     * Assigned in onCreate. Reading it earlier, including through resolutionArray, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: VideoParameterBinding

    override fun getImplLayoutId(): Int = R.layout.layout_video_parameter

    override fun getPopupWidth() = context.screenWidth

    override fun onCreate() {

        binding = VideoParameterBinding.bind(findViewById(R.id.root_view))

        ImmersionBar.with(activity, dialog)
            .barColorInt(Color.WHITE)
            .statusBarDarkFont(true, 0.2f)
            .init()

        val statusBarHeight = ImmersionBar.getStatusBarHeight(activity)

        //状态栏
        val layoutParams = binding.root.layoutParams as FrameLayout.LayoutParams
        // Moves the content below the status bar. The cast assumes the root's params are
        // FrameLayout.LayoutParams and throws ClassCastException otherwise.
        layoutParams.topMargin = statusBarHeight
        binding.root.layoutParams = layoutParams

        binding.btnOutVideo.setOnClickListener(OutVideoClickListener(binding.btnOutVideo, this))

        binding.btnResolution.setOnClickListener(ResolutionClickListener(binding.btnResolution, this))

        //设置初始数据
        val index = resolutionIndex(resolution)

        // This is the first access of resolutionArray, so binding must already be set above.
        binding.btnResolution.text = resolutionArray[index]

        // Spreads the index evenly over 0–100. The 1f forces float division: index 2 of four
        // entries gives 2/3*100 ≈ 66.7 rather than 0.
        val result = index * 1f / (resolutionArray.size - 1) * 100

        if (isLogEnabled()) {
            Logger.d("[${tag ?: "CYLADOR_TAG"}] onCreate: 设置progress: $result")
        }

        binding.seekBarResolution.progress = result

        // Rates outside the five listed values, such as 24, fall back to index 0, the same slot as
        // 10.
        val index1 = when (frameRate) {
            10 -> 0
            25 -> 1
            30 -> 2
            50 -> 3
            60 -> 4
            else -> 0
        }

        // For 30 fps the index is 2 of five entries, so progress is 2/4*100 = 50.
        binding.seekBarFrameRate.progress = index1 * 1f / (frameRateArray.size - 1) * 100

        binding.seekBarResolution.setOnRangeChangedListener(ResolutionRangeListener(this))

        binding.seekBarFrameRate.setOnRangeChangedListener(FrameRateRangeListener(this))

    }

    //分辨率设置
    val resolutionArray by lazy {
        // The order must match resolutionIndex, which returns 0..3 for the 288, 360, 480 and 720
        // labels. Entries are nullable because of the ?. calls.
        arrayOf(
            binding.root.resources?.getString(R.string.resolution_344_288),
            binding.root.resources?.getString(R.string.resolution_480_360),
            binding.root.resources?.getString(R.string.resolution_640_480),
            binding.root.resources?.getString(R.string.resolution_1280_720)

        )
    }

    //帧率
    val frameRateArray by lazy {
        // The order matches the when block in onCreate, which maps 10, 25, 30, 50 and 60 to 0..4.
        arrayOf("10", "25", "30", "50", "60")
    }

    companion object {
        fun resolutionIndex(size: Size): Int {
            // Classifying by the shorter side makes the result the same for portrait and
            // landscape. The labels are 288/360/480/720: 1280x720 gives 720, which is index 3.
            val min = size.width.coerceAtMost(size.height)
            return when (min) {
                in 0..288 -> 0
                in 289..360 -> 1
                in 361..480 -> 2
                else -> 3
            }
        }
    }

}
