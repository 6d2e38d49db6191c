/*
 * Shows a tab strip and a pager whose tabs come from a list loaded through
 * ServiceHolder2.imageDao. onViewCreated clears any old mediator and adapter, calls onLazyInit to
 * observe state and add the tab listener, then calls onFirstVisible to start the load. The load
 * runs in the activity-scoped view model's scope and writes loading, success or error codes into
 * mutableUiState. On success the observer builds one CommonFeedFragment per tab and links
 * TabLayout and ViewPager2 through a TabLayoutMediator using TabConfigurator, whose
 * AppCompatTextView tab views the selection listener restyles.
 */
package app.cylador

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.api.ApiResult
import app.base2.BaseFragment
import app.binding.main.SegmenterHolder
import app.common.EnvironmentCheck
import app.norvinor.ServiceHolder2
import app.exception.ApiException
import app.feed.CommonFeedFragment
import app.feed.CommonTabUiState
import app.image.UiUtils
import app.image.isLogEnabled
import app.log.Logger
import app.util2.AppUtilsKt.Companion.findDescendantById as findChildViewById
import app.util2.AppUtilsKt.Companion.getSpSize
import com.bumptech.glide.manager.StatusBarHelper
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.xagz.camera.baibian.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CyladorFragment : BaseFragment() {


    /**
     * Scoped to the activity, so the loaded state outlives this fragment's view and is shared with
     * other users of the same activity's CyladorViewModel.
     */
    private val viewModel: CyladorViewModel by activityViewModels()


    /**
     * Assigned only in onCreateView, so every other method that reads it must run after the view
     * exists.
     */
    private lateinit var mBinding: SegmenterHolder
    /**
     * Reset in onViewCreated together with the mediator, so each new view gets an adapter bound to
     * its own pager.
     */
    private var pagerAdapter: TabPagerAdapter? = null
    private var tabLayoutMediator: TabLayoutMediator? = null


    companion object {
        const val defaultTabIndex = 0 // 内层 tab 的默认下标


        /**
         * Selected tabs get sp_20 black fake-bold text; unselected ones get sp_16 in color_565656.
         */
        fun styleTab(fragment: CyladorFragment, tabTextView: AppCompatTextView, isSelected: Boolean) {
            if (isSelected) {
                // 设置选中状态的字号和颜色
                tabTextView.textSize = getSpSize(R.dimen.sp_20) // 设置自定义大小
                tabTextView.setTextColor(UiUtils.getColor(R.color.black))
                tabTextView.paint.isFakeBoldText = true
            } else {
                // 设置未选中状态的字号和颜色
                tabTextView.textSize = getSpSize(R.dimen.sp_16) // 设置自定义大小
                tabTextView.setTextColor(UiUtils.getColor(R.color.color_565656))
                tabTextView.paint.isFakeBoldText = false
            }
        }
    }

    override fun onFirstVisible() {
        viewModel.viewModelScope.launch {
            // catchErrors turns the wrapped flow into ApiResult values, giving the Loading,
            // Success and Error cases handled below.
            val result = EnvironmentCheck.catchErrors(
                flow {
                    // Runs on Dispatchers.IO because of the flowOn below; a null list stays null
                    // through map and becomes an empty tab list on success.
                    emit(ServiceHolder2.imageDao.getUserAspectRatioTabList())
                }.flowOn(Dispatchers.IO)
                    .map { list ->
                        list?.map {
                            CommonTabUiState(it.id, it.name)
                        }
                    }
                    .retryWhen { cause, attempt ->
                        // 接口异常时最多重试 3 次
                        cause is ApiException && attempt <= 3
                    }
            )
            // Collected in viewModelScope rather than a view scope, so the request keeps running
            // if the view is destroyed.
            result.collect {
                when (it) {
                    is ApiResult.Loading -> {
                        viewModel.mutableUiState.update { state ->
                            state.copy(state = 300001) }
                    }

                    is ApiResult.Success -> {
                        // Null data becomes an empty list, which later gives an adapter with zero
                        // pages.
                        viewModel.mutableUiState.update { state ->
                            state.copy(tabList = it.data ?: listOf(), state = 300002) }
                    }

                    is ApiResult.Error -> {
                        if (isLogEnabled()) {
                            Logger.printer.print("[${viewModel.logTag ?: "CYLADOR_TAG"}] 接口请求出错: ${it.exception}")
                        }
                        viewModel.mutableUiState.update { state ->
                            state.copy(state = 300003) }
                    }
                }
            }
        }
    }

    override fun onLazyInit() {
        // flowWithLifecycle collects only while the view lifecycle is at least STARTED and
        // restarts on each start, and launchIn ties the collection to the view's lifecycle.
        viewModel.uiState.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach {
            val binding = mBinding
            when (it.state) {
                // 请求成功
                300002 -> {
                    // Built once per view; later success emissions reuse it even if tabList has
                    // changed.
                    if (pagerAdapter == null) {
                        val fragments = it.tabList.map {
                            CommonFeedFragment().apply {
                                // Each page receives its tab id, the fixed type 10001 and inner
                                // tab index 0.
                                arguments = bundleOf(
                                    "param_id" to it.tabId,
                                    "param_type" to 10001,
                                    "param_inner_tab_index" to defaultTabIndex
                                )
                            }
                        }
                        pagerAdapter = TabPagerAdapter(childFragmentManager, lifecycle, fragments)
                        binding.viewPager.adapter = pagerAdapter
                    }
                    // A mediator is created only when there is none or the current one is
                    // detached; attach() calls TabConfigurator for every page.
                    if (tabLayoutMediator == null || tabLayoutMediator?.isAttached != true) {
                        tabLayoutMediator = TabLayoutMediator(
                            binding.tabLayout, binding.viewPager, TabConfigurator(this, it)
                        ).apply {
                            attach()
                        }
                        // 关闭 ViewPager2 内部 RecyclerView 的越界效果
                        val childAt = binding.viewPager.getChildAt(0)
                        // The is-check skips the change if the pager's first child is not a
                        // RecyclerView.
                        if (childAt is RecyclerView) {
                            childAt.overScrollMode = View.OVER_SCROLL_NEVER // – never allow a user to over-scroll this view, provided it supports scrolling.
                        }
                    }
                }

                // 请求出错
                300003 -> {
                    if (isLogEnabled()) {
                        // Uses the fragment's own tag, falling back to CYLADOR_TAG when it is
                        // null.
                        Logger.printer.print("[${tag ?: "CYLADOR_TAG"}] 接口请求出错")
                    }
                }

            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)


        // Added once per onLazyInit call. Both handlers cast the tab's custom view to
        // AppCompatTextView, so they need the view that TabConfigurator sets.
        mBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(p0: TabLayout.Tab) {
                val customView = p0.customView as AppCompatTextView
                styleTab(this@CyladorFragment, customView, false)
            }

            override fun onTabSelected(tab: TabLayout.Tab?) { //当选中的时候调用
                val customView = tab?.customView as AppCompatTextView
                styleTab(this@CyladorFragment, customView, true)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
    }

    /**
     * 创建布局
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val root = inflater.inflate(R.layout.fragment_cylador, container, false)
        // Holds the ID currently being looked up, so the exception names the first missing view:
        // tab_layout if absent, otherwise view_pager.
        var id = R.id.tab_layout
        val tabLayout = findChildViewById(R.id.tab_layout, root) as TabLayout?
        if (tabLayout != null) {
            id = R.id.view_pager
            val viewPager = findChildViewById(R.id.view_pager, root) as ViewPager2?
            if (viewPager != null) {
                // The cast requires the layout's root to be a ConstraintLayout; any other root
                // throws.
                mBinding = SegmenterHolder(root as ConstraintLayout, tabLayout, viewPager)
                return mBinding.root
            }
        }
        val missingId = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $missingId")
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = mBinding
        val toolbar = binding.tabLayout
        StatusBarHelper.applyTo(this, toolbar)
        // Detaching and clearing both fields makes onLazyInit build a new mediator and adapter for
        // the new views instead of reusing ones bound to the previous view.
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        pagerAdapter = null
        // Observation and the tab listener are set up before onFirstVisible requests the tab list,
        // and this request runs again each time the view is created.
        onLazyInit()
        onFirstVisible()
    }
}
