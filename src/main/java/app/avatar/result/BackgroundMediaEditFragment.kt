/*
 * Shows one album folder's local images and videos as two grids for picking a background, with two
 * tabs switching between them. Arguments supply the folder and a first-entry flag. onViewCreated
 * builds the page loader and the grids, and onVisible starts the first load. Scrolling near the
 * end of a grid loads later pages through loadMedia. Both grids share pageNumber and loading, the
 * empty-state view follows the active tab's adapter, and item taps are forwarded to listener.
 */
package app.avatar.result

import app.ui.mediaedit.AddBackgroundAdapter
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.BindingAdapter
import app.base2.ItemClickListener2
import app.base2.LazyLoadFragment
import com.xagz.camera.baibian.R
import com.luck.picture.lib.config.PictureSelectionConfig as SelectorConfig
import app.binding.main.BackgroundMediaEditBinding
import app.mediaedit.GridSpacingItemDecoration
import com.luck.picture.lib.entity.LocalMediaFolder as EditTabItem
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.launch
import com.luck.picture.lib.model.LocalMediaPageLoader
import com.luck.picture.lib.listener.OnQueryDataResultListener
import app.log.Logger
import app.image.ViewUtils
import app.image.isLogEnabled

class BackgroundMediaEditFragment : LazyLoadFragment() {

    lateinit var binding: BackgroundMediaEditBinding

    /**
     * Read from arguments in onCreate; when it is null, loadMedia queries bucket id 0.
     */
    var selectedFolder: EditTabItem? = null
    /**
     * When true, each adapter starts with one extra placeholder item, which the load and
     * empty-state checks count as one item.
     */
    private var isFirstEntry: Boolean = false
    private var loading: Boolean = false
    /**
     * The adapters are lazy fragment fields and outlive the view, so this flag stops a recreated
     * view from adding the placeholder a second time.
     */
    private var hasAddedPlaceholder: Boolean = false

    /**
     * One counter serves both grids; it starts at 1 and only the scroll listener increments it.
     */
    var pageNumber = 1
    private lateinit var localMediaPageLoader: LocalMediaPageLoader

    var listener: MediaSelectListener? = null

    /**
     * Item taps go to MediaItemClickListener, which looks the item up in this same adapter.
     */
    val imageAdapter: AddBackgroundAdapter by lazy {
        AddBackgroundAdapter().apply {
            listener = MediaItemClickListener(
                this@BackgroundMediaEditFragment,
                this
            )
        }
    }

    /**
     * Forwards taps the same way imageAdapter's listener does, written inline; a null listener
     * makes taps do nothing.
     */
    val videoAdapter: AddBackgroundAdapter by lazy {
        AddBackgroundAdapter().apply {
            listener = object : ItemClickListener2 {
                override fun onItemClick(adapter2: BindingAdapter<*, *>, view: View, position: Int) {
                    this@BackgroundMediaEditFragment.listener?.onMediaSelected(items[position] as LocalMedia)
                }
            }
        }
    }

    var currentTab = TAB_IMAGE // 0: image, 8: video

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            selectedFolder = getParcelable("local_media_folder")
            isFirstEntry = getBoolean("is_first")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return BackgroundMediaEditBinding.inflate(inflater, container, false).apply {
            binding = this
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set tab click listeners
        binding.rbImage.setOnClickListener(ImageTabClickListener(binding.rbImage, this))
        binding.rbVideo.setOnClickListener(VideoTabClickListener(binding.rbVideo, this))

        // If first entry, insert placeholder item (camera)
        if (isFirstEntry && !hasAddedPlaceholder) {
            hasAddedPlaceholder = true
            val placeholder = ArrayList<LocalMedia>()
            val item = LocalMedia()
            item.path = "file:///android_asset/no_net_img/diy_bg_take_photo.png"
            placeholder.add(item)
            imageAdapter.addItems(placeholder)
            // The same list object is added to both adapters, so each starts with size 1.
            videoAdapter.addItems(placeholder)
        }

        // The loader is created only here, so loadMedia must not run before this block.
        context?.let { ctx ->
            val config: SelectorConfig = SelectorConfig.getInstance()
            config.selectionMode = 0
            config.videoMaxSecond = 60 * 1000
            localMediaPageLoader = LocalMediaPageLoader(ctx, config)

            val message = "local media name = ${selectedFolder?.name},bucketId = ${selectedFolder?.bucketId}"
            if (isLogEnabled()) {
                Logger.log("[$TAG] $message")
            }

            // Picks the visible grid by currentTab and sets the empty state before any media is
            // loaded.
            refreshTabVisibility()
            setupRecyclerView(binding.rvAddBgImageData)
            setupRecyclerView(binding.rvAddBgVideoData)
            binding.rvAddBgImageData.adapter = imageAdapter
            binding.rvAddBgVideoData.adapter = videoAdapter
        }
    }

    override fun onVisible() {
        // A size of 1 on both adapters means only the placeholder is present, so nothing has
        // loaded yet; later visits skip the load.
        if (isFirstEntry && imageAdapter.items.size == 1 && videoAdapter.items.size == 1) {
            loadMedia()
        }
        // Without a placeholder, nothing loaded means both lists are empty.
        if (!isFirstEntry && videoAdapter.items.isNullOrEmpty() && imageAdapter.items.isNullOrEmpty()) {
            loadMedia()
        }
    }

    interface MediaSelectListener {
        fun onClearSelection()
        fun onTabSelected(position: Int)
        fun onMediaSelected(media: LocalMedia)
    }

    /**
     * Queries the current page of the folder's bucket. onComplete clears loading first, so the
     * scroll listener can ask for the next page, and then hands the page to MediaDataLoader on the
     * fragment's lifecycle scope.
     */
    fun loadMedia() {
        localMediaPageLoader.loadPageMediaData(
            selectedFolder?.bucketId ?: 0L, pageNumber, object : OnQueryDataResultListener<LocalMedia>() { override fun onComplete(newData: List<LocalMedia>, page: Int, isFirstPage: Boolean) {
            loading = false
            lifecycleScope.launch {
                with(MediaDataLoader(newData, this@BackgroundMediaEditFragment)) { load() }
            }
        } })
    }

    fun showEmptyState(adapter: AddBackgroundAdapter, type: Int) {
        // The placeholder counts as one item. For example, on a first-entry page size 1 against
        // threshold 1 shows the empty state, and size 2 hides it.
        val threshold = if (isFirstEntry) 1 else 0
        if (adapter.items.size <= threshold) {
            val message: SpannableStringBuilder

            if (type == 0) {
                // image type
                binding.ivResultNoContent.setImageResource(R.drawable.ic_no_image_content)
                message =
                    SpannableStringBuilder(resources.getString(R.string.result_change_no_image))
            } else {
                // video type
                binding.ivResultNoContent.setImageResource(R.drawable.ic_no_video_content)
                message =
                    SpannableStringBuilder(resources.getString(R.string.result_change_no_video))
            }
            val hintPhoto: String = resources.getString(R.string.result_change_photo_pic)
            val hintAlbum: String = resources.getString(R.string.result_change_ablum_pic)

            // Spans are placed where each hint string appears inside the message, so both message
            // strings must contain both hints.
            val start1 = message.indexOf(hintPhoto)
            val length1 = hintPhoto.length
            val start2 = message.indexOf(hintAlbum)
            val length2 = hintAlbum.length

            // The first hint gets a NoArgClickableSpan, and the second gets an
            // IndexedClickableSpan that also receives type, 0 for images and 1 for videos.
            message.setSpan(
                NoArgClickableSpan(this@BackgroundMediaEditFragment),
                start1,
                start1 + length1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            message.setSpan(
                IndexedClickableSpan(this@BackgroundMediaEditFragment, type),
                start2,
                start2 + length2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            message.setSpan(
                ForegroundColorSpan(Color.parseColor("#35393B")),
                start1,
                start1 + length1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            message.setSpan(
                ForegroundColorSpan(Color.parseColor("#35393B")),
                start2,
                start2 + length2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // LinkMovementMethod is needed for the clickable spans to receive taps.
            binding.tvResultNoContent.movementMethod = LinkMovementMethod.getInstance()
            binding.tvResultNoContent.text = message
            ViewUtils.show(binding.clResultNoContent)
        } else {
            ViewUtils.hide(binding.clResultNoContent)
        }
    }

    fun refreshTabVisibility() {
        // Only the shown tab's empty state is refreshed; any non-zero currentTab, such as 8,
        // counts as the video tab.
        binding.rvAddBgImageData.visibility = if (currentTab == 0) {
            showEmptyState(imageAdapter, 0)
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.rvAddBgVideoData.visibility = if (currentTab != 0) {
            showEmptyState(videoAdapter, 1)
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun setupRecyclerView(view: RecyclerView) {
        // GridSpacingItemDecoration receives the spacing values under these keys.
        val spacing = hashMapOf<String, Int>(
            "left_space" to 7,
            "right_space" to 7,
            "bottom_space" to 5,
            "top_space" to 5
        )
        view.addItemDecoration(GridSpacingItemDecoration(spacing))
        view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(view, dx, dy)
                // Each grid needs a GridLayoutManager, or this cast throws.
                val layoutManager = view.layoutManager as GridLayoutManager
                val last = layoutManager.findLastCompletelyVisibleItemPosition()
                val total = layoutManager.itemCount
                // Load the next page when scrolling down near the end of the list
                if (total - last < 10 && dy > 0 && !loading) {
                    // Example: with 60 items and the last fully visible item at position 52, 8
                    // items remain, which is fewer than 10, so pageNumber goes from 1 to 2.
                    // loading then blocks further requests until onComplete clears it.
                    pageNumber++
                    loading = true
                    loadMedia()
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the shared selector config that onViewCreated took with getInstance.
        SelectorConfig.destroy()
    }

    companion object {
        const val TAB_IMAGE = 0

        /** A page of the album folder; the first album also shows the take-a-photo tile. */
        fun newInstance(folder: EditTabItem, isFirst: Boolean) = BackgroundMediaEditFragment().apply {
            arguments = Bundle().apply {
                putParcelable("local_media_folder", folder)
                putBoolean("is_first", isFirst)
            }
        }
    }
}
