/*
 * Shows a panel of sticker categories as tabs with matching pages. Once the view is created, the
 * close icon reports to `callback`. Categories are then loaded from the fragment-scoped
 * repository, asking for one row per screen. Each category gets a tab and a child
 * `MannequinFragment`, and that child's selections are passed on to
 * `callback.onMannequinSelected`. The pages go into a ViewPager2 that `TabLayoutMediator` links to
 * the tab layout. `binding` must already be set in `onCreateView`, because `onViewCreated` uses
 * it.
 */
package app.avatar.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.liveData
import app.inpaint.InPaintCallbacks
import app.image.updateTabVisibility
import app.image.clickWithThrottle
import app.base2.BaseFragment
import app.binding.main.FragmentMediaEditPanelAddDynamicStickersBinding
import app.mediaedit.MannequinBean
import app.mediaedit.MediaFileRepository
import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity
import com.google.android.material.tabs.TabLayoutMediator
import com.xagz.camera.baibian.R

/**
 * 添加动态贴纸面板 Fragment。
 *
 * @property binding 界面的 ViewBinding 引用
 * @property callback 动态贴纸操作的回调
 * @property viewModel 通过 ViewModel 委托获取的 MediaFileRepository 实例
 */
class DynamicStickersFragment : BaseFragment() {
    companion object {
        const val DEFAULT_TAB_INDEX = 0
    }

    private lateinit var binding: FragmentMediaEditPanelAddDynamicStickersBinding
    /** 动态贴纸操作的回调接口 */
    var callback: StickerActionListener? = null

    /**
     * 动态贴纸面板操作接口。
     */
    interface StickerActionListener {
        fun onClose()
        fun onMannequinSelected(mannequinBean: MannequinBean)
    }

    /**
     * 通过 ViewModel 委托获取的 [MediaFileRepository] 实例，作用域为当前 Fragment。
     */
    private val viewModel: MediaFileRepository by viewModels()

    /**
     * 首次可见时，加载动态贴纸分类列表并构建 Tab + ViewPager2。
     *
     * 使用每屏幕行数 = 1 调用 [loadCachedItems]（动态贴纸仅展示一行），
     * 为每个分类标签创建一个 [MannequinFragment]，并通过 [TabLayoutMediator] 将 Tab 与 ViewPager2 关联。
     * 加载失败时静默忽略（用户看不到 UI 反馈）。
     * 仅当有多个分类可用时 Tab 才可见。
     */
    override fun onFirstVisible() {
        // `liveData` runs the suspending load in a coroutine and emits one `Result`. Observing
        // with `viewLifecycleOwner` delivers it only while the view exists. On failure no tabs or
        // pages are created.
        liveData {
            //1因为每屏只加载一行的表情数量
            emit(viewModel.loadCachedItems(this,1))
        }.observe(viewLifecycleOwner) { result ->
            result.onSuccess { tabList ->
                val fragmentList = mutableListOf<Fragment>()
                // `index` is the category's position in `tabList`. Tabs and fragments are added in
                // the same order, so tab i matches page i.
                tabList.forEachIndexed { index, tabInfo ->
                    val tab = binding.tlDynamicStickersTypes.newTab()
                    tab.text = tabInfo.pictureCategoryName
                    tab.id = tabInfo.pictureCategory.toInt()
                    binding.tlDynamicStickersTypes.addTab(tab)
                    fragmentList.add(MannequinFragment().apply {
                        arguments = Bundle().apply {
                            putParcelable("mannequin_tab", tabInfo)
                            putInt("mannequin_tab_index", index)
                        }
                        // The host `callback` is read when a selection happens, so a callback set
                        // after the pages are built still receives it.
                        onTabSelected = { mannequinBean ->
                            callback?.onMannequinSelected(mannequinBean)
                        }
                    })
                }
                // For example, two or more categories show the tab layout, while one or zero
                // categories hide it.
                tabList.size.let{
                    if(it>1){
                        updateTabVisibility(binding.tlDynamicStickersTypes, true)
                    }else{
                        updateTabVisibility(binding.tlDynamicStickersTypes, false)
                    }
                }
                binding.vpDynamicStickersContent.adapter = MediaEditActivity.FragmentAdapter(childFragmentManager, lifecycle, fragmentList)
                // The limit equals the page count, so every category page stays created while
                // switching tabs.
                binding.vpDynamicStickersContent.offscreenPageLimit = fragmentList.size
                // The adapter is assigned first because `TabLayoutMediator` needs the pager's
                // adapter at `attach` time.
                TabLayoutMediator(
                    binding.tlDynamicStickersTypes,
                    binding.vpDynamicStickersContent,
                    InPaintCallbacks(tabList)
                ).attach()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // `attachToParent` is false because the fragment system adds the returned root view
        // itself.
        return FragmentMediaEditPanelAddDynamicStickersBinding.inflate(
            inflater, container, false
        ).also { binding = it }.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment does not remove itself, and with no `callback` set the click does nothing.
        binding.ivAddDynamicStickersClose.clickWithThrottle {
            callback?.onClose()
        }
        // This runs on every view creation, so recreating the view loads the categories again.
        onFirstVisible()
    }
}
