/*
 * Shows a paged two-column list of feed items for one template tab and switches among loading,
 * list, empty and error layouts as the view model's state changes. Arguments from newInstance are
 * read lazily. onCreateView builds the binding, and onViewCreated then calls onLazyInit, which
 * configures the RecyclerView and starts collecting uiState before any page is requested. The
 * collector adds one scroll listener per view that asks for more pages through loadFeed(paramId),
 * and the retry button calls the same method. State lives in feedViewModel, scoped to this
 * fragment, and in sharedViewModel, scoped to the activity.
 */
package app.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.base2.BaseFragment
import app.binding.main.FragmentCommonFeedBinding
import app.home.HomeViewModel
import app.image.hide
import app.image.isLogEnabled
import app.image.show
import app.log.Logger
import com.aries.ui.view.radius.RadiusTextView
import com.dravitro.common.widget.QMUILoadingView
import com.xagz.camera.baibian.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * 通用的作品列表
 */
class CommonFeedFragment : BaseFragment() {

    companion object {
        const val defaultTab = 0

        /** A feed page of template category tabId; innerTabIndex is its place among its tab row. */
        fun newInstance(tabId: String, type: Int, innerTabIndex: Int) = CommonFeedFragment().apply {
            // These keys must match the ones the lazy properties below read; a mismatched key
            // silently falls back to that property's default.
            arguments = bundleOf("param_id" to tabId, "param_type" to type, "param_inner_tab_index" to innerTabIndex)
        }
    }

    private lateinit var mBinding: FragmentCommonFeedBinding

    /**
     * 模版id
     */
    private val paramId by lazy {
        // With no arguments or no key, the id is an empty string, and that empty string is still
        // passed to loadFeed.
        arguments?.getString("param_id", "") ?: ""
    }

    /**
     * 模版type
     */
    private val paramType by lazy {
        // The default 10001 selects the staggered layout in onLazyInit.
        arguments?.getInt("param_type", 10001) ?: 10001
    }

    /**
     * 列表内部页签下标
     */
    private val innerTabIndex by lazy {
        arguments?.getInt("param_inner_tab_index", 0) ?: 0
    }

    /**
     * 模版卡片类型
     */
    val pageType: Int
        get() = paramType

    /**
     * The adapter belongs to the fragment instance rather than the view, so it keeps its items
     * when the view is destroyed and recreated.
     */
    private val adapter by lazy { FeedAdapter(pageType) }

    /**
     * Scoped to this fragment, so its state outlives a recreated view.
     */
    val feedViewModel by viewModels<CommonFeedViewModel>()

    /**
     * activity 共享的 viewmodel
     */
    private val sharedViewModel: HomeViewModel by activityViewModels()

    /**
     * Held per view. onLazyInit sets it to null so that a new view gets its own listener on its
     * own RecyclerView.
     */
    private var loadMoreListener: EndlessScrollListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sets up the adapter, the layout manager and state collection before the load calls below
        // can change the state.
        onLazyInit()

        // 打开作品详情页
        adapter.onItemClick = AspectRatioClickListener(this)

        mBinding.tvRetry.setDebounceClickListener {
            feedViewModel.loadFeed(paramId)
        }

        // On a first open the adapter is empty, so the first page is requested. When the view is
        // recreated with items still in the adapter, no reload happens.
        if (adapter.itemCount <= 0) {
            feedViewModel.loadFeed(paramId)
        }
    }

    /**
     * 懒加载，在 view 创建后调用
     */
    override fun onLazyInit() {
        with(mBinding) {
            recyclerView.apply {
                adapter = this@CommonFeedFragment.adapter
                // pageType 10001 gets a two-column vertical staggered grid, and every other type
                // gets a uniform two-column grid.
                layoutManager = with(pageType) {
                    when {
                        this == 10001 -> StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL).also { it.invalidateSpanAssignments() }
                        else -> GridLayoutManager(requireContext(), 2)
                    }
                }
            }
        }

        /**
         * 这里处理各种加载框状态，区分加载、加载更多、空白页、失败页面等布局
         */
        loadMoreListener = null
        // Collection pauses while the view lifecycle is below STARTED and ends when the view's
        // lifecycle scope is cancelled.
        feedViewModel.uiState.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach {
            with(mBinding) {
                if (isLogEnabled()) {
                    Logger.debug("[${tag ?: "CYLADOR_TAG"}] uiState: $it")
                }

                // Each known state shows exactly one of the four views and hides the other three.
                when (it.state) {
                    CommonFeedUiState.State.LOADING -> {
                        loadingView.show()
                        recyclerView.hide()
                        errorView.hide()
                        emptyView.hide()
                    }
                    CommonFeedUiState.State.LOADED -> {
                        // The empty page shows only when the first page came back empty; an empty
                        // later page keeps the list.
                        val isEmptyState = it.page <= 1 && it.feedList.isEmpty()
                        // 首页无数据时展示空白页
                        if (isEmptyState) {
                            loadingView.hide()
                            recyclerView.hide()
                            errorView.hide()
                            emptyView.show()
                        } else {
                            loadingView.hide()
                            recyclerView.show()
                            errorView.hide()
                            emptyView.hide()

                            // The scroll listener is attached once per view, on the first non-empty
                            // result while this view has no listener yet and a total count is
                            // known. Later pages reuse it, so listeners do not pile up.
                            if (loadMoreListener == null && it.totalCount > 0) {
                                // The listener is built with the totalCount of the first
                                // qualifying result, so later changes to totalCount do not reach
                                // it.
                                val listener = EndlessScrollListener(it.totalCount) {
                                    // 加载更多数据
                                    feedViewModel.loadFeed(paramId)
                                }
                                mBinding.recyclerView.addOnScrollListener(listener)
                                loadMoreListener = listener
                            }

                            adapter.submitList(it.feedList)
                            // Clears the listener's loading flag once the new list has been
                            // submitted.
                            loadMoreListener?.loading = false
                        }
                    }
                    CommonFeedUiState.State.ERROR -> {
                        // 已有页码时保留列表，否则展示错误页
                        if (it.page > 0) {
                            loadMoreListener?.loading = false
                            loadingView.hide()
                            recyclerView.show()
                            errorView.hide()
                            emptyView.hide()
                        } else {
                            loadingView.hide()
                            recyclerView.hide()
                            errorView.show()
                            emptyView.hide()
                        }
                    }
                    else -> {
                        // Unknown state codes are only logged, and view visibility stays as it
                        // was.
                        if (isLogEnabled()) {
                            Logger.debug("[${tag ?: "CYLADOR_TAG"}] unknow state, uiState: $it")
                        }
                    }
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        sharedViewModel.tabSelection.observe(viewLifecycleOwner) { pair ->
            if (pageType == 10002) {
                if (mBinding.recyclerView.adapter != null) {
                    val tabIndex = innerTabIndex
                    val selectedTab = pair.second
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_common_feed, container, false)
        val root = view
        // Each required view is looked up in turn. The first one missing throws a
        // NullPointerException naming its resource, so the binding is built only when all five
        // exist.
        val emptyView = findDescendantById<View>(R.id.empty_view, root)
        if (emptyView != null) {
            val errorView = findDescendantById<View>(R.id.error_view, root)
            if (errorView != null) {
                val loadingView = findDescendantById<QMUILoadingView?>(R.id.loading_view, root)
                if (loadingView != null) {
                    val recyclerView = findDescendantById<RecyclerView?>(R.id.recycler_view, root)
                    if (recyclerView != null) {
                        val tvRetry = findDescendantById<RadiusTextView?>(R.id.tv_retry, root)
                        if (tvRetry != null) {
                            // The casts require the root to be a FrameLayout and the empty and
                            // error views to be LinearLayouts; other types throw
                            // ClassCastException. mBinding must be set here because onViewCreated
                            // and onLazyInit use it.
                            return FragmentCommonFeedBinding(root as FrameLayout, emptyView as LinearLayout, errorView as LinearLayout, loadingView, recyclerView, tvRetry).also { mBinding = it }.root
                        }
                        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tv_retry))
                    }
                    throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.recycler_view))
                }
                throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.loading_view))
            }
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.error_view))
        }
        // Reached when empty_view, the first view checked, is absent.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.empty_view))
    }
}
