/*
 * Shows one category tab as a paged grid of mannequin items and passes a tapped item to
 * onTabSelected. The tab and its index come from the arguments. onLazyInit wires the RecyclerView
 * for the current view, and onFirstVisible asks for the current page. After that, the scroll
 * listener moves to the next page, and loadPage appends each result to the lazily created adapter.
 * Tab 0 sets itself up as soon as its view exists, and setupDone and loadRequested make repeated
 * calls for that tab return early.
 */
package app.avatar.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.LazyLoadFragment
import app.mediaedit.GridSpacingItemDecoration
import app.mediaedit.MannequinBean
import app.mediaedit.MannequinTab
import app.mediaedit.MediaFileRepository
import app.ui.mediaedit.MannequinAdapter
import com.xagz.camera.baibian.databinding.FragmentMannequinBinding

/**
 * 人台分类TAB子页面
 */
class MannequinFragment : LazyLoadFragment() {

    companion object {
        private const val ARG_TAB = "mannequin_tab"
        private const val ARG_TAB_INDEX = "mannequin_tab_index"
    }

    private lateinit var binding: FragmentMannequinBinding
    /**
     * viewModels() scopes the repository to this fragment, so each tab instance gets its own.
     */
    private val viewModel: MediaFileRepository by viewModels()
    private var mannequinTab: MannequinTab? = null
    var tabIndex = 0
    /**
     * This is not reset in onCreateView, so a recreated view keeps counting from the last page it
     * requested.
     */
    private var page = 1
    private val pageSize = 20
    /**
     * Only the scroll listener sets this to true; loadPage clears it on both success and failure.
     */
    private var loading = false
    private val adapter = lazy { MannequinAdapter() }
    var onTabSelected: ((MannequinBean) -> Unit)? = null

    private var setupDone = false
    private var loadRequested = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mannequinTab = it.getParcelable(ARG_TAB)
            tabIndex = it.getInt(ARG_TAB_INDEX)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Reset on every new view so the freshly inflated binding gets its decoration, adapter and
        // scroll listener again, and the current page is requested again unless it is already shown.
        setupDone = false
        loadRequested = false
        binding = FragmentMannequinBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Other tabs leave these calls to the LazyLoadFragment hooks.
        if (tabIndex == 0) {
            onLazyInit()
            onFirstVisible()
        }
    }

    override fun onLazyInit() {
        // Only tab 0 returns early here; other tabs redo the setup on every call.
        if (setupDone && tabIndex == 0) return
        setupDone = true
        val spaceDecoration = GridSpacingItemDecoration(
            spaces = hashMapOf(
            "left_space" to 8,
            "right_space" to 8,
            "top_space" to 8,
            "bottom_space" to 8
            )
        )
        binding.recyclerView.addItemDecoration(spaceDecoration)
        binding.recyclerView.setItemAnimator(null)
        binding.recyclerView.setAdapter(adapter.value)
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The cast expects the layout to give the RecyclerView a GridLayoutManager.
                var manager = recyclerView.getLayoutManager() as GridLayoutManager
                var lastVisibleItemPosition = manager.findLastCompletelyVisibleItemPosition()
                // Load the next page when fewer than 10 items remain while scrolling down
                if (manager.getItemCount() - lastVisibleItemPosition < 10 && dy > 0 && !loading) {
                    page++
                    loading = true
                    loadPage(page, pageSize)
                }
            }
        })
        adapter.value.setOnItemClickListener { _, _, position ->
            val items = adapter.value.items
            onTabSelected?.invoke(items[position])
        }
    }

    override fun onFirstVisible() {
        if (tabIndex == 0 && loadRequested) return
        loadRequested = true
        // The retained adapter already holds every page that finished loading.
        if (adapter.value.items.isNotEmpty() && !loading) return
        loadPage(page, pageSize)
    }

    private fun loadPage(page: Int, size: Int) {
        // The `!!` throws if the fragment was created without a tab or the tab has no
        // pictureCategory.
        val classId = this.mannequinTab?.pictureCategory!!.toLong()
        // Each call adds a new observer tied to the view lifecycle, so it is dropped when the view
        // is destroyed.
        viewModel.getClothesCategoryById(classId, page, size).observe(viewLifecycleOwner) { data ->
            data.onSuccess { repos ->
                loading = false
                adapter.value.addItems(repos)
            }

            // A failure adds no items and only clears the flag, so a later scroll can request
            // again.
            if(data.exceptionOrNull()!= null){
                loading = false
            }
        }
    }

}
