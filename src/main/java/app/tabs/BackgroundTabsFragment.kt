/*
 * Builds the background screen's tab bar and pager from the tab list in its own TabViewModel. Each
 * non-empty tab state replaces the pager adapter's tabs, rebinds the ViewPager and rebuilds the
 * TabLayout with custom text views. A selection listener restyles tab text. styleTabText is the
 * single place that decides the selected and unselected looks, both when tabs are created and when
 * the selection changes.
 */
package app.tabs

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.base2.BaseFragment
import app.binding.main.SwitchableLayoutBinding
import app.image.UiUtils
import app.util2.AppUtilsKt.Companion.getSpSize
import com.bumptech.glide.manager.StatusBarHelper
import com.google.android.material.tabs.TabLayout
import com.xagz.camera.baibian.R
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Background 主 Fragment，封装 TabLayout + ViewPager
 * 监听 TabViewModel 中的 tabState，动态生成 Tab 和对应的 Fragment
 */
class BackgroundTabsFragment : BaseFragment() {

    lateinit var binding: SwitchableLayoutBinding

    /**
     * Scoped to this fragment, so it is a different instance from the one each
     * BackgroundFeedFragment gets through its own viewModels().
     */
    private val viewModel: TabViewModel by viewModels()

    private val pagerAdapter: TabPagerAdapter by lazy {
        // Uses childFragmentManager, so the page fragments are nested under this fragment.
        TabPagerAdapter(childFragmentManager)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SwitchableLayoutBinding.inflate(inflater, container, false)
        // The fragment shows contentLayout, not the binding's root.
        return binding.contentLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StatusBarHelper.applyTo(this, binding.tabLayout)
        // The collector and tab listener are set up before loadTabs runs, so the collector is
        // already in place when the first tab state arrives.
        onLazyInit()      // 初始化 UI 与状态收集
        onFirstVisible()  // 加载数据
    }

    override fun onFirstVisible() {
        viewModel.loadTabs()
    }

    override fun onLazyInit() {
        // 监听 tab 数据流
        viewModel.tabState.flowWithLifecycle(viewLifecycleOwner.lifecycle).distinctUntilChanged()
            .onEach {
                // An empty tab list is ignored, and the tabs and pager already shown stay as they
                // are.
                if (it.tabList.isNotEmpty()) {
                    // 更新 adapter 数据
                    pagerAdapter.tabs.clear()
                    pagerAdapter.tabs.addAll(it.tabList)
                    binding.viewPager.adapter = pagerAdapter
                    // Sets the off-screen limit to the page count; with 5 tabs the limit is 5, so
                    // every page is kept rather than torn down for being off screen.
                    binding.viewPager.offscreenPageLimit = pagerAdapter.count
                    binding.tabLayout.setupWithViewPager(binding.viewPager)

                    // 重新设置 TabLayout
                    binding.tabLayout.removeAllTabs()
                    pagerAdapter.tabs.forEachIndexed { index, data ->
                        val tab = binding.tabLayout.newTab()
                        // With tabs A, B and C, only A is built with the selected style (sp_20,
                        // black, bold); B and C start with sp_16 and color_565656.
                        val isSelected = index == 0      // 初始默认选中第 0 个 Tab
                        tab.customView = createTabTextView(data.name, isSelected)
                        binding.tabLayout.addTab(tab)
                    }
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        // 监听 TabLayout 的选中状态变化，动态更新文本样式
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                (tab?.customView as? AppCompatTextView)?.let { tabTextView ->
                    styleTabText(tabTextView, true)      // 选中样式
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                (tab!!.customView as? AppCompatTextView)?.let { tabTextView ->
                    styleTabText(tabTextView, false)     // 未选中样式
                }
            }

            // 重复选中同一个 Tab 时调用，无需处理
            override fun onTabReselected(tab: TabLayout.Tab?) = Unit
        })
    }

    /**
     * 创建 Tab 的文本 View，统一处理创建逻辑
     */
    private fun createTabTextView(text: String, isSelected: Boolean): AppCompatTextView {
        return AppCompatTextView(requireContext()).apply {
            this.text = text
            gravity = Gravity.CENTER
            styleTabText(this, isSelected)
        }
    }

    /**
     * 统一管理 Tab 文本样式（UI 创建 + 状态切换复用同一逻辑）
     */
    private fun styleTabText(tabTextView: AppCompatTextView, isSelected: Boolean) {
        // Both branches set size, color and bold together, so each call fully overwrites the
        // previous style.
        if (isSelected) {
            tabTextView.textSize = R.dimen.sp_20.getSpSize()
            tabTextView.setTextColor(UiUtils.getColor(R.color.black))
            tabTextView.paint.isFakeBoldText = true       // 选中加粗
        } else {
            tabTextView.textSize = R.dimen.sp_16.getSpSize()
            tabTextView.setTextColor(UiUtils.getColor(R.color.color_565656))
            tabTextView.paint.isFakeBoldText = false      // 未选中不加粗
        }
    }
}
