/*
 * Shows one tab's images in a two-column grid and loads more pages on demand. The tag id from the
 * arguments drives the first load. Each feed state the view model emits is appended to the
 * adapter, and pull-up on the refresh layout asks the view model for the next page. Item taps go
 * to PreviewClickHandler, which reads items back from this fragment's adapter.
 */
package app.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.base2.LazyLoadFragment
import app.binding.main.FragmentBackgroundFeedBinding
import app.mediaedit.ImageTagBean
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * 瀑布流布局 Fragment
 *
 * 显示按分类筛选的图片列表，使用 RecyclerView + BindingAdapter 实现
 */
class BackgroundFeedFragment : LazyLoadFragment() {
    lateinit var binding: FragmentBackgroundFeedBinding
    private val viewModel: TabViewModel by viewModels()

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Read from the "param_tag" argument; when it is absent, onFirstVisible loads nothing and the
     * grid stays empty.
     */
    private val params: ImageTagBean? by lazy {
        arguments?.getParcelable("param_tag")
    }

    /**
     * Passed only to the first loadFeed call; later pages come from viewModel.loadMore.
     */
    var pageIndex: Int = DEFAULT_INDEX

    val adapter: BackgroundFeedAdapter by lazy { BackgroundFeedAdapter() }

    override fun onFirstVisible() {
        params?.let { tag ->
            viewModel.loadFeed(tag.id, pageIndex)
        }
    }

    override fun onLazyInit() {
        // Collected only while the view is at least STARTED. Equal consecutive states are dropped,
        // so an identical repeated state does not append the same list twice.
        viewModel.feedState.flowWithLifecycle(viewLifecycleOwner.lifecycle).distinctUntilChanged().onEach {
            // Once no more data is reported, that state's list is not appended and load-more is
            // closed.
            if (it.isNoMoreData) {
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                adapter.addItems(it.feedList)
                binding.refreshLayout.finishLoadMore()
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // RecyclerView 瀑布流：使用 GridLayoutManager 两列展示
        binding.recyclerView.apply {
            layoutManager = GridLayoutManager(requireContext(), 2)
            adapter = this@BackgroundFeedFragment.adapter
            // The handler casts its owner back to this fragment to reach the adapter's items.
            this@BackgroundFeedFragment.adapter.listener = PreviewClickHandler(this@BackgroundFeedFragment)
        }
        binding.refreshLayout.setOnLoadMoreListener {
            lifecycleScope.launch {
                viewModel.loadMore()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBackgroundFeedBinding.inflate(inflater, container, false)
        return binding.root
    }
}
