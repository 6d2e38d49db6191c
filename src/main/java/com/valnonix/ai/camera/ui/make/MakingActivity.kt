/*
 * Shows a making screen that previews the given image or video and drives a progress bar with
 * timed animators. onCreate reads the URL and its type from the intent, puts the preview into the
 * container, then starts one animator. A non-VIP user with at least three free trials gets a short
 * run to 45–55 that ends with PageEndAnimatorListener. Everyone else gets a run to 90–98 that ends
 * with StartLoadingListener. State from MakingViewModel opens the result screen. Every animator is
 * kept in one list so onDestroy can stop them all.
 */
package com.valnonix.ai.camera.ui.make

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.member.MemberLauncherActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.xagz.camera.baibian.R
import app.binding.main.ProgressBinding
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.random.Random
import app.making.CloseClickListener
import app.making.MakingResultNavigator
import app.making.MakingViewModel
import app.making.PageEndAnimatorListener
import app.making.PageEndListener
import app.making.ProgressAnimatorListener
import app.making.ProgressUiUpdater
import app.making.StartLoadingListener
import app.member.MemberPreferences
import app.pay.PayManager
import app.pay.PayPrefs
import app.util2.AppUtilsKt.Companion.getAppContext
import app.util2.AppUtilsKt.Companion.getDimensionPixelSize2
import app.base2.VideoFragment

/**
 * 生成制作页面
 */
class MakingActivity : MemberLauncherActivity() {

    /**
     * Inflated on first access, which happens at setContentView in onCreate.
     */
    private val binding by lazy {
        val viewBinding =
            ProgressBinding.inflate(layoutInflater)
        viewBinding
    }

    /**
     * 照片路径
     */
    val imagePath = lazy { intent.getStringExtra("param_image_path") ?: "" }

    /**
     * 模板id
     */
    val templateId = lazy { intent.getStringExtra("param_template_id") ?: "" }

    /**
     * Scoped to this activity, so the same instance is returned through viewModel() to code
     * outside the class.
     */
    private val viewModel by viewModels<MakingViewModel>()

    /**
     * Each started animator is appended here and never removed, so onDestroy can stop all of them.
     */
    private val animators = mutableListOf<ValueAnimator>()

    /**
     * Empty when the intent has no "param_url".
     */
    private var url = ""

    // 1: image, 2: video
    var urlType = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        com.bumptech.glide.manager.StatusBarHelper.setUp(this, true)

        // Returns before any intent extras are read, leaving the screen empty.
        if (intent == null) {
            finish()
            return
        }
        url = intent.getStringExtra("param_url") ?: ""
        urlType = intent.getIntExtra("param_url_type", 1)
        intent.getIntExtra("param_transform_type", DEFAULT_FLAG)
        // The bar only displays progress. Only the animators move it, so user input is turned off.
        binding.sbProgress.isEnabled = false
        binding.sbProgress.isClickable = false
        binding.sbProgress.isFocusable = false

        // Collection runs only while the activity is at least STARTED. Repeated equal states are
        // dropped so the same screen is not opened twice; MakingResultNavigator opens the result.
        viewModel.uiStateFlow
            .flowWithLifecycle(lifecycle)
            .distinctUntilChanged()
            .onEach { state -> MakingResultNavigator(this).navigate(state) }
            .launchIn(lifecycleScope)


        viewModel.progress.observe(this, ProgressUiUpdater(binding))

        when (urlType) {
            1 -> {
                // For images, a full-size ImageView is built in code and added to the container.
                val ivContainer = ImageView(this)
                ivContainer.scaleType = ImageView.ScaleType.FIT_CENTER
                val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                binding.flContainer.addView(ivContainer, params)
                // Loaded with the application context, a cross-fade, and 10dp rounded corners.
                Glide.with(getAppContext())
                    .load(url)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(RequestOptions().transform(RoundedCorners(getDimensionPixelSize2(R.dimen.dp_10))))
                    .into(ivContainer)
            }

            2 -> {
                // For videos, VideoFragment replaces whatever the container holds.
                supportFragmentManager.beginTransaction().replace(
                    binding.flContainer.id, VideoFragment.create(
                        url
                    )
                ).commit()
            }
        }
        // Any other urlType shows no preview and starts no animator.
        if (urlType == 1 || urlType == 2) {
            // Uses the loaded user info when present and falls back to the stored PayPrefs flag
            // otherwise.
            val curUser = PayManager.userInfoState.value
            var isVip = false
            if (curUser == null) {
                isVip = PayPrefs.isVip
            } else {
                isVip = curUser.isVip()
            }
            // The free-trial limit applies only to non-VIP users. With freeTrialCount at 3 or
            // more, the bar stops partway.
            if (!isVip && MemberPreferences.freeTrialCount >= 3) {
                // nextInt's upper bound is exclusive, so time is 1 or 2. The target of 45..55 is
                // inclusive, e.g. 50 reached in 2000 ms.
                val time = Random.nextInt(1, 3)
                val animator = createAnimator(0, (45..55).random())
                animator.addListener(PageEndAnimatorListener(this))
                animator.duration = 1000L * time
                animator.start()
                animators += animator
            } else {
                // Video runs 3–5 s and image runs 2–3 s, both heading to a random value in 90..98.
                val time = if (urlType == 2) {
                    Random.nextInt(3, 6)
                } else {
                    Random.nextInt(2, 4)
                }
                val animator = createAnimator(0, (90..98).random())
                animator.addListener(StartLoadingListener(this))
                animator.duration = 1000L * time
                animator.start()
                animators += animator
            }
        }
        // The back button gets its own CloseClickListener rather than the default back handling.
        binding.toolbar.backClickListener = CloseClickListener(0, this)
    }

    /**
     * Each animator is cancelled and stripped of its listeners, so none keeps driving views of the
     * destroyed activity.
     */
    override fun onDestroy() {
        animators.forEach { animator ->
            animator.cancel()
            animator.removeAllUpdateListeners()
            animator.removeAllListeners()
        }
        super.onDestroy()
    }

    /**
     * On becoming VIP, progress continues from its current value (0 if unset) to 90 to 98 over one
     * second and the make request starts. Losing VIP does nothing here.
     */
    override fun onMemberStateChanged(isVip: Boolean) {
        if (isVip) {
            // Starts from the value currently shown, so the bar does not jump back.
            val old = viewModel.progress.value ?: 0
            val animator = createAnimator(old, (90..98).random())
            animator.addListener(StartLoadingListener(this))
            animator.duration = 1000L
            animator.start()
            animators += animator
        }
    }

    fun viewModel(): MakingViewModel = viewModel

    /** The progress stopped at the free-trial limit: opens the member page. */
    fun onPageAnimationEnd(page: String) = openMemberPage(page)

    /**
     * 创建动画
     */
    private fun createAnimator(from: Int, to: Int): ValueAnimator {
        // Progress values are taken per frame through ProgressAnimatorListener, which holds this
        // activity.
        val animator = ValueAnimator.ofInt(from, to)
        animator.addUpdateListener(ProgressAnimatorListener(this))
        return animator
    }

    companion object {
        /**
         * 默认值
         */
        const val DEFAULT_FLAG = 0

    }

}
