/*
 * Shows one tag's image deals as a paged list with a single checked item. onViewCreated reads the
 * tag, the selected deal and the is-current flag from the arguments. It then calls onLazyInit to
 * wire up clicks, scrolling and the shimmer, and onFirstVisible to seed the list and request page
 * 1. Each loaded page is appended to imageDealBeanList, and the adapter's items hold the same bean
 * objects, so checking a bean in one list changes both. A selection is posted to the
 * activity-scoped pairLiveData as a tag id and position, and pages of other tags uncheck their own
 * item when they see it.
 */
package app.avatar.result

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseFragment
import app.binding.main.FragmentImageDealBinding
import app.image.UiUtils
import app.image.hide
import app.image.logD
import app.image.showIf
import app.image.singleClick
import app.mediaedit.GridSpacingItemDecoration
import app.mediaedit.ImageDealBean
import app.mediaedit.ImageTagBean
import app.mediaedit.mbPlaceholder6
import app.mediaedit.MediaFileRepository
import shimmer.ShimmerConfig
import app.ui.mediaedit.ResourceAdapter
import com.xagz.camera.baibian.R

class ImageDealFragment : BaseFragment() {
    private var tagBean: ImageTagBean? = null
    private var dealBean: ImageDealBean? = null
    /**
     * isCurrent marks the page opened with the selected deal; only that page puts dealBean at
     * index 0 of its list.
     */
    private var isCurrent = false

    //加载更多
    private var loadingMore = false
    /**
     * Page index passed to getImageDeal; starts at 1 and grows by one for each load the scroll
     * listener triggers.
     */
    private var pageNumber = 1
    /**
     * Holds every loaded page in order; after each load the adapter gets a fresh copy of this
     * list, but both lists hold the same bean objects.
     */
    private var imageDealBeanList: ArrayList<ImageDealBean> =
        ArrayList<ImageDealBean>()
    /**
     * Receives selections and taps on the custom background tile; when null, those events are
     * dropped.
     */
    var listener: ImageDealListener? = null

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.placeholderGroup.root.stopShimmer()
        TAG.logD("onDestroyView: imageDealBeanList.size is: ${tagBean?.name} ${imageDealBeanList.size}")
    }

    override fun onPause() {
        super.onPause()
        TAG.logD("onPause: imageDealBeanList.size is: ${tagBean?.name} ${imageDealBeanList.size}")
    }

    override fun onResume() {
        super.onResume()
        TAG.logD("onResume: imageDealBeanList.size is: ${tagBean?.name} ${imageDealBeanList.size}")
    }

    override fun onStart() {
        super.onStart()
        TAG.logD("onStart: imageDealBeanList.size is: ${tagBean?.name} ${imageDealBeanList.size}")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tagBean = requireArguments().getParcelable("param_image_tag_bean")
        isCurrent = requireArguments().getBoolean("param_image_is_current", false)
        dealBean = requireArguments().getParcelable("param_image_deal_bean")
        TAG.logD("onViewCreated: imageDealBeanList.size is: ${tagBean?.name} ${imageDealBeanList.size}")
        // onLazyInit must run first, because it attaches the adapter and listeners that
        // onFirstVisible and its load results rely on.
        onLazyInit()
        onFirstVisible()
    }

    override fun onFirstVisible() {
        // Resets paging so that a repeated call starts over from page 1 with an empty list.
        imageDealBeanList.clear()
        pageNumber = 1

        //传过来的标签数据为空
        val tagId = tagBean?.id ?: run {
            TAG.logD("initData: imageTagBean is null")
            return
        }

        //当前标签选择的item为空
        dealBean ?: run {
            TAG.logD("initData: imageDealBean is null")
            return
        }

        // The incoming deal is pre-checked only when it carries a background image or a background
        // video URL.
        if (isCurrent && (!TextUtils.isEmpty(dealBean!!.backImage) || dealBean!!.backgroundVideoUrl.isNotEmpty())) {
            dealBean?.isChecked = true
        }

        // Putting dealBean first shifts the loaded items by one, but click positions still index
        // imageDealBeanList directly because the adapter holds the same order.
        if (isCurrent) imageDealBeanList.add(dealBean!!)

        //加载数据
        loadImageDeals(tagId)

//        监听点击状态改变, 当前 page 的 bean 只能随着点击的状态来改变
        viewModel.timeLiveData2.observe(viewLifecycleOwner) {
            // Each emission clears every check mark on this page and shows the ivIsChecked badge
            // only when the emitted value equals this page's tag id.
            val defaultIndex = DEFAULT_INDEX
            adapter.items.forEach {
                it.isChecked = false
            }
            adapter.notifyDataSetChanged()
//            只有当前标签的 page 显示选中角标
            binding.ivIsChecked.showIf(it == tagId)
        }
    }


    override fun onLazyInit() {
        //        自定义点击监听, 防重点
        binding.cvCustomBg.singleClick {
            listener?.onAddClicked()
        }

        //        间隔数据 margin 4dp
        val spacingData = hashMapOf<String, Int>(
            "left_space" to UiUtils.getDimensionPixelOffset2(R.dimen.dp_4),
            "right_space" to UiUtils.getDimensionPixelOffset2(R.dimen.dp_4)
        )

        val itemDecoration = GridSpacingItemDecoration(spacingData)
        binding.rvImageDealData.addItemDecoration(itemDecoration)

        //        注册监听
        adapter.setOnItemClickListener(object : ResourceAdapter.OnItemClickListener {
            override fun onItemClick(item: ImageDealBean, position: Int) {
                val dataList = imageDealBeanList
                val tagId = tagBean?.id ?: return
                // indexOfFirst returns -1 when nothing is checked; since no index matches -1,
                // unSelectItemIndex then stays null and only the clicked row is refreshed.
                var selectIndex = dataList.indexOfFirst { it.isChecked }

                var unSelectItemIndex: Int? = null
                dataList.forEachIndexed { index, dealBean: ImageDealBean ->
                    dataList[index].isChecked = index == position
                    if (index == selectIndex) {
                        unSelectItemIndex = index
                    }
                }

//                更新点击数据
                viewModel.pairLiveData.value = tagId to position
                listener?.onItemSelected(dataList[position])
                // Example: item 2 was checked and item 5 is tapped, so only rows 2 and 5 are
                // redrawn, each with its bean as payload.
                unSelectItemIndex?.let {
                    adapter.notifyItemChanged(unSelectItemIndex ?: 0, dataList[it])
                }
                adapter.notifyItemChanged(position, dataList[position])
            }
        })

//       监听滚动
        binding.rvImageDealData.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastItemVisibleIndex = layoutManager.findLastCompletelyVisibleItemPosition()
                val totalItemCount = layoutManager.itemCount
                // Example: with 40 items and the last fully visible at 35, 40 - 35 = 5 < 7, so the
                // next page is requested; dx > 0 limits this to scrolling forward.
                if (totalItemCount - lastItemVisibleIndex < 7) {
                    if (!loadingMore && dx > 0 && dealBean != null) {
                        tagBean?.let {
                            pageNumber += 1
                            // loadingMore blocks further requests until a load result, success or
                            // failure, clears it.
                            loadingMore = true
                            loadImageDeals(it.id)
                        }
                    }
                }
            }
        })

//        隐藏背景图
        binding.placeholderGroup.mbPlaceholder6.hide()
        // Auto start is off, so the explicit startShimmer below decides when the placeholder
        // animates; loadImageDeals later stops and hides it.
        val shimmerBuilder = ShimmerConfig.AlphaBuilder().setAutoStart(false)
        binding.placeholderGroup.root.setShimmer(shimmerBuilder.build())
        binding.placeholderGroup.root.startShimmer()

        binding.rvImageDealData.adapter = adapter

    }

    private val viewModel: MediaFileRepository by activityViewModels()

    private fun loadImageDeals(tagId: Long) {
        // The page size is fixed at 20; dealBean!! relies on onFirstVisible and the scroll
        // listener having already returned when dealBean is null.
        viewModel.getImageDeal(tagId, dealBean!!.id, pageNumber, 20).observe(viewLifecycleOwner) { result ->
            if (result.isSuccess) {
                result.getOrNull()?.let { list ->
                    imageDealBeanList.addAll(list)
                    loadingMore = false
                    TAG.logD("getImageDeal: tagName: ${tagBean?.name}, result = $list")
                }
                // The placeholder is dismissed on any success, even when the returned list is
                // null.
                binding.placeholderGroup.root.stopShimmer()
                binding.placeholderGroup.root.hide()
                val dataList = imageDealBeanList
                // The adapter is refilled from the whole accumulated list rather than appended to,
                // so check states set earlier carry over.
                adapter.items.clear()
                adapter.items.addAll(dataList.toMutableList())
                adapter.notifyDataSetChanged()
                // Each successful load registers another observer on pairLiveData for this view's
                // lifecycle.
                viewModel.pairLiveData.observe(viewLifecycleOwner) { pair ->
                    binding.ivIsChecked.hide()
//                    切换至其他 tag 恢复默认的选中 item
                    if (pair.first == tagId) return@observe
                    // A selection on another tag unchecks the first checked bean here and stops; a
                    // selection on this tag leaves the check marks as the click handler set them.
                    dataList.forEachIndexed { index, imageDealBean ->
                        if (imageDealBean.isChecked) {
                            dataList[index].isChecked = false
                            adapter.notifyItemChanged(index, dataList[index])
                            return@observe
                        }
                    }
                }
            }

            result.exceptionOrNull()?.let {
                // A failed load only clears the flag; pageNumber keeps its increment, so the next
                // scroll asks for the page after the failed one.
                loadingMore = false
            }
        }
    }

    private lateinit var binding: FragmentImageDealBinding
    private val adapter by lazy { ResourceAdapter() }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TAG.logD("onCreate: imageDealBeanList.size is: ${tagBean?.name} ${imageDealBeanList.size}")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflated without attaching to the container; the fragment returns the binding's root as
        // its view.
        binding = FragmentImageDealBinding.inflate(inflater, container, false)
        return binding.root

    }

    /**
     * Implemented by the host to learn which deal was picked and when the custom background tile
     * is tapped.
     */
    interface ImageDealListener {
        fun onItemSelected(dealBean: ImageDealBean)
        fun onAddClicked()
    }

    override fun onDestroy() {
        super.onDestroy()
        TAG.logD("onDestroy: imageDealBeanList.size is: ${tagBean?.name} ${imageDealBeanList.size}")
    }
}
