/*
 * Runs the paint-generation screen. It sets up a two-column staggered grid and hands each adapter
 * and toolbar callback to a handler object that gets this activity. View model state is collected
 * only while the lifecycle is active, and each distinct value goes to
 * PaintGenerateUiStateCollector to redraw. The launch extras are read once in onCreate and passed
 * to applyStyle. A queued pendingAction runs on the next resume only when payment or trial checks
 * allow it, and is dropped either way.
 */
package com.valnonix.ai.camera.ui.paint.generate

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.base2.BaseActivity
import app.billing.User
import app.binding.main.PaintGenerateBinding
import com.bumptech.glide.manager.StatusBarHelper
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.paint2.GenerateClickAction
import app.paint2.ImageTypeChangeHandler
import app.paint2.NavigateHomeAction
import app.paint2.AlneLixOpenAction
import app.paint2.PaintListPresenter
import app.paint2.PaintGenerateUiStateCollector
import app.paint.PaintScrollListener
import app.paint2.PaintSize
import app.paint2.PaintStyleListHandler
import app.paint2.PaintViewModel
import app.paint2.ViewClickDispatcher
import kotlin.jvm.JvmStatic
import app.member.EditViewModel
import app.member.MemberLauncherActivity
import app.member.MemberPreferences
import app.paint.PaintContentAdapter
import app.paint.PaintFooterAdapter
import app.pay.PayHelper
import app.pay.PayManager
import app.pay.PayPrefs
import androidx.lifecycle.lifecycleScope

class PaintGenerateActivity : MemberLauncherActivity() {

    val binding by lazy { PaintGenerateBinding.inflate(layoutInflater) }
    val viewModel: PaintViewModel by viewModels()
    val contentAdapter by lazy { PaintContentAdapter() }
    val footerAdapter by lazy { PaintFooterAdapter() }
    val generateAdapter by lazy { PaintListPresenter() }
    val editViewModel by lazy { EditViewModel() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        StatusBarHelper.setUp(this, true)
        binding.recyclerView.apply {
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL).apply { invalidateSpanAssignments() }
            addOnScrollListener(PaintScrollListener(this))
            // With no item animator, item changes redraw in place instead of animating between the
            // old and new positions in the grid.
            itemAnimator = null
        }
        val uiState = viewModel.liveData
        // flowWithLifecycle pauses collection while the screen is below the started state, and
        // distinctUntilChanged skips a state equal to the previous one, so update() is not rerun
        // for an unchanged state.
        val stateFlow = uiState.flowWithLifecycle(lifecycle).distinctUntilChanged()
        stateFlow.onEach { PaintGenerateUiStateCollector(this, it).update() }.launchIn(
            lifecycleScope
        )
        binding.toolbar.backClickListener = ViewClickDispatcher(0, this)
        generateAdapter.onImageTypeSelected = ImageTypeChangeHandler(this)
        generateAdapter.onGenerate = GenerateClickAction(this)
        generateAdapter.onStyleListSelected = PaintStyleListHandler(this)
        footerAdapter.onMoreClick = NavigateHomeAction(this)
        contentAdapter.onItemClick = AlneLixOpenAction(this)
        val desc = intent.getStringExtra(PARAM_DESC)
        // A missing style extra falls back to a fixed default style name.
        val style = intent.getStringExtra(PARAM_IMAGE_STYLE) ?: "探索无限"
        // Codes 1 and 2 map to portrait and square; any other code becomes landscape, as PaintSize numbers them.
        val type = intent.getIntExtra(PARAM_IMAGE_TYPE, PaintSize.PortraitSize.INSTANCE.code).run {
            when (this) {
                1 -> PaintSize.PortraitSize.INSTANCE
                2 -> PaintSize.SquareSize.INSTANCE
                else -> PaintSize.LandscapeSize.INSTANCE
            }
        }
        // Description, size and style are applied together, once per creation, so the first
        // emitted state already reflects the launch extras.
        viewModel.applyStyle(desc, type, style)
    }

    override fun onDestroy() {
        // The edit view model's UI is dismissed before super.onDestroy, while the activity still
        // exists.
        editViewModel.dismissSafely()
        super.onDestroy()
    }

    /**
     * Holds at most one deferred action; onResume consumes it.
     */
    var pendingAction: Runnable? = null

    override fun onResume() {
        super.onResume()
        val ctx = PayHelper.context
        val state = PayManager.userInfoState.value as User?
        val isVip = state?.isVip() ?: PayPrefs.isVip
        // Non-VIP users pass while freeTrialCount is 0, 1 or 2; at 3 the queued action is skipped.
        if (isVip || MemberPreferences.freeTrialCount < 3) {
            // 权限通过或已是会员，执行排队的操作
            pendingAction?.run()
        }
        // Cleared even when skipped, so a blocked action never fires on a later resume.
        pendingAction = null
    }

    override fun onMemberStateChanged(vip: Boolean) {
    }

    companion object {
        const val DEFAULT_FLAG = 0

        private const val PARAM_DESC = "param_desc"
        private const val PARAM_IMAGE_TYPE = "param_image_type"
        private const val PARAM_IMAGE_STYLE = "param_image_style"

        @JvmStatic
        fun start(context: BaseActivity, desc: String, imageType: Int, imageStyle: String) {
            val intent = Intent(context, PaintGenerateActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            intent.putExtra(PARAM_DESC, desc)
            intent.putExtra(PARAM_IMAGE_TYPE, imageType)
            intent.putExtra(PARAM_IMAGE_STYLE, imageStyle)
            context.startActivity(intent)
        }
    }
}
