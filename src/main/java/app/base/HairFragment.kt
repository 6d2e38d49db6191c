/*
 * Shows a row of inner tabs over a ViewPager2, with one feed page per tab, once the
 * fragment-scoped view model reports its tab list. onViewCreated registers the state collector and
 * listeners through onLazyInit, then requests the tabs through onFirstVisible. On the success
 * state, the pager adapter and the TabLayoutMediator are built once per view. The inner tab is
 * then chosen from the selection shared in the activity view model, and later changes to that
 * selection move the pager directly.
 */
package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseFragment
import app.binding.main.FragmentHairBinding
import app.feed.CommonFeedFragment as CommonWaterfallFragment
import app.home.HomeViewModel
import app.image.UiUtils
import app.image.isLogEnabled
import app.cylador.TabPagerAdapter
import app.util2.AppUtilsKt.Companion.getSpSize
import app.log.Logger
import com.bumptech.glide.manager.StatusBarHelper
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.xagz.camera.baibian.R
import kotlinx.coroutines.launch

class HairFragment : BaseFragment() {

    private lateinit var mBinding: FragmentHairBinding

    private var mPagerAdapter: TabPagerAdapter? = null
    private var mTabMediator: TabLayoutMediator? = null

    /**
     * Scoped to this fragment, so it outlives a view that is rebuilt from the back stack while
     * mBinding and the pager are recreated.
     */
    private val hairViewModel: BaseViewModel by viewModels()

    // 使用 activityViewModels 获取 Activity 中共享的 Tab 状态
    private val tabStateViewModel: HomeViewModel by activityViewModels()

    companion object {
        const val ZERO_VALUE=0
    }

    /**
     * Identifies which outer tab this fragment sits under; 2 applies only when arguments is null,
     * since a bundle without the key yields 0.
     */
    private val mainTabIndex: Int by lazy { arguments?.getInt("mainTabIndex") ?: 2 }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentHairBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StatusBarHelper.applyTo(this, mBinding.tabLayout)
        // onLazyInit runs before onFirstVisible so that the collector and tab listeners exist
        // before loadTabs is called.
        onLazyInit()
        onFirstVisible()
    }

    override fun onDestroyView() {
        // Detaching unhooks the mediator from the views being destroyed, and nulling both fields
        // makes the success branch build a fresh adapter and mediator for the next view.
        mTabMediator?.detach()
        mTabMediator = null
        mPagerAdapter = null
        super.onDestroyView()
    }

    override fun onFirstVisible() {
        hairViewModel.loadTabs()
    }

    override fun onLazyInit() {
        viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle stops collecting while the view lifecycle is below STARTED and
            // resumes collecting each time the view starts again.
            hairViewModel.uiState.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect {
                when(it.state){
                    // 加载成功
                    300002 -> {
                        // Pages are created once per view, one per tab in list order, with the
                        // list index passed as the inner tab index; for example, three tabs give
                        // pages 0, 1 and 2.
                        if (mPagerAdapter == null) {
                            val fragments = mutableListOf<Fragment>()
                            it.tabList.forEachIndexed { index, tab ->
                                fragments.add(
                                    CommonWaterfallFragment.newInstance(
                                        tab.tabId,
                                        10002,
                                        index // 传递innerTabIndex参数
                                    )
                                )
                            }
                            // 创建并设置适配器给 viewPager
                            mPagerAdapter = TabPagerAdapter(childFragmentManager, lifecycle, fragments)
                            mBinding.viewPager.adapter = mPagerAdapter
                        }
                        // 设置并附加 tabLayout 和 viewPager
                        if (mTabMediator?.isAttached != true) {
                            mTabMediator = TabLayoutMediator(
                                mBinding.tabLayout,
                                mBinding.viewPager,
                                TabConfigurator(this@HairFragment, it)
                            ).apply { attach() }

                            // 设置 RecyclerView 的 overScrollMode
                            mBinding.viewPager.getChildAt(0).let {
                                // ViewPager2 keeps its pages in an internal RecyclerView as its
                                // first child, and turning off its overscroll removes the edge
                                // glow past the first or last tab.
                                if (it is RecyclerView) {
                                    it.overScrollMode = View.OVER_SCROLL_NEVER
                                }
                            }
                        }

                        // 根据 tabStateViewModel 中的状态选择对应的 tab
                        if (mBinding.viewPager.adapter != null) {
                            // The shared selection applies only when its first value is mainTabIndex,
                            // otherwise inner tab 0 opens. Example with mainTabIndex 2: (2, 3) opens 3
                            // and (1, 3) opens 0.
                            val targetTabIndex = tabStateViewModel.tabSelection.value?.takeIf {
                                it.first == mainTabIndex
                            }?.second ?: 0
                            
                            // Runs on each success state without animation, so the pager jumps
                            // straight to the chosen page.
                            mBinding.viewPager.setCurrentItem(targetTabIndex, false)
                        }
                    }
                    // 加载出错
                    300003 -> {
                        if (isLogEnabled()) {
                            Logger.log("[${TAG ?: "CYLADOR_TAG"}] 接口请求出错")
                        }
                    }
                    else -> {}
                }
            }
        }

        // 为 TabLayout 添加监听器以更新字体大小和粗细
        mBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // customView is the AppCompatTextView that TabConfigurator set for each tab.
                updateTabTextStyle(tab?.customView as AppCompatTextView, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                updateTabTextStyle(tab?.customView as AppCompatTextView, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // 当 tab 被重新选中时，不做处理
            }
        })

        // 监听外部对tab的选择
        tabStateViewModel.tabSelection.observe(viewLifecycleOwner, ObserverAdapter(0) { selection ->
            val selection = selection as Pair<Int, Int>
            // Selections that arrive before the adapter exists, or that target another outer tab,
            // are ignored here; the success branch reads the latest value once tabs arrive.
            if (mBinding.viewPager.adapter != null && mainTabIndex == selection.first) {
                // 选择对应内部tab
                mBinding.viewPager.setCurrentItem(selection.second,false)
            }
        })
    }

    /**
     * Selected tabs become sp_20, black and fake bold, and others become sp_16 in color_565656;
     * tabs keep TabConfigurator's sp_14 until a selection event restyles them.
     */
    private fun updateTabTextStyle(textView: AppCompatTextView?, isSelected: Boolean) {
        if (isSelected) {
            // 设置选中的 tab 字体大小和粗细
            textView?.setTextSize(getSpSize(R.dimen.sp_20))
            textView?.setTextColor(UiUtils.getColor(R.color.black))
            textView?.paint?.isFakeBoldText = true // 设置粗体
        } else {
            // 恢复未选中的 tab 字体大小和粗细
            textView?.setTextSize(getSpSize(R.dimen.sp_16))
            textView?.setTextColor(UiUtils.getColor(R.color.color_565656))
            textView?.paint?.isFakeBoldText = false // 取消粗体
        }
    }

}
