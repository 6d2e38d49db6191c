/*
 * Builds a two-column staggered grid screen, renders the view model's UI state and starts loading
 * the list. Each state from PaintViewModel.uiState is gated by the lifecycle, deduplicated and
 * passed to PaintStateCollector. Click handlers are attached in data2 before the load coroutine is
 * launched. The load runs in viewModelScope, so it is tied to the view model rather than to this
 * activity instance.
 */
package com.valnonix.ai.camera.ui.paint

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.base2.BaseActivity
import com.bumptech.glide.manager.StatusBarHelper
import app.binding.main.ActivityPaintBinding
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.paint.LoadPaintsSuspend
import app.paint.PaintContentAdapter
import app.paint.AlneLixOpener
import app.paint.PaintScrollListener
import app.paint.PaintStateCollector
import app.paint.PaintViewModel
import app.paint.QuickGenerateClickListener
import app.ui.widgets.ActionClickListener

class PaintActivity : BaseActivity() {

    /**
     * Inflated on first access; setContentView triggers it, so later binding reads reuse the same
     * view tree.
     */
    val binding by lazy { ActivityPaintBinding.inflate(layoutInflater) }

    private val viewModel: PaintViewModel by viewModels()

    /**
     * Created lazily; data2 assigns its item click handler.
     */
    val helper by lazy { PaintContentAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        StatusBarHelper.setUp(this, true)

        binding.recyclerView.apply {
            // Two spans laid out vertically; invalidateSpanAssignments drops any cached span
            // assignments.
            layoutManager = StaggeredGridLayoutManager(
                2,
                StaggeredGridLayoutManager.VERTICAL
            ).apply {
                invalidateSpanAssignments()
            }
            // Inside this apply block the receiver is the RecyclerView, so the listener is given
            // the list itself.
            addOnScrollListener(
                PaintScrollListener(this)
            )
        }

        // Collects only while the lifecycle is at least STARTED, skips a state equal to the one
        // before it, and stops when lifecycleScope is cancelled on destroy.
        viewModel.uiState.flowWithLifecycle(
            lifecycle
        ).distinctUntilChanged().onEach(
            PaintStateCollector(this)::collect
        ).launchIn(
            lifecycleScope
        )

        data2()

        // Loads the list inside the view model's own scope
        viewModel.viewModelScope.launch(block = LoadPaintsSuspend(viewModel))

    }

    /**
     * The item click handler is set on the adapter and the toolbar and quick-generate view receive
     * their listeners.
     */
    private fun data2() {

        binding.toolbar.backClickListener = ActionClickListener(
            this, 1
        )

        helper.onItemClick = AlneLixOpener(this)

        binding.ivQuickGenerate.setOnClickListener(
            QuickGenerateClickListener(binding.ivQuickGenerate, this)
        )

    }

}
