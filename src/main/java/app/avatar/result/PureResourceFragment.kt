/*
 * Shows a grid of solid background colors next to a custom-background card, and reports taps to a
 * listener. onCreateView looks up the required views and builds the binding. It throws if any view
 * is missing. onViewCreated then wires clicks and the recycler in onLazyInit, and fills the list
 * and starts observing in onFirstVisible. Selection is shared with other screens through the
 * activity-scoped MediaFileRepository: ids posted to pairLiveData and timeLiveData2 are compared
 * against selectedTagId. An EventBus SelectEvent selects the first color.
 */
package app.avatar.result

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.annotation.KeepAnnotation
import app.base2.BaseFragment
import app.binding.main.FragmentMediaEditResourcePureBinding as MediaConstants
import app.util2.AppUtilsKt.Companion.findDescendantById as findChildViewById
import app.util2.AppUtilsKt.Companion.getAppContext
import app.mediaedit.GridSpacingItemDecoration
import app.mediaedit.ImageDealBean
import app.mediaedit.MediaFileRepository
import app.mediaedit.SelectEvent
import app.ui.mediaedit.PureColorAdapter
import app.util2.AppUtilsKt.Companion.getDimensionPixelSize2 as getDimensionPx
import app.image.ViewUtils.getLastClickTime
import app.image.hide
import app.util.isDebug
import app.image.ViewUtils.setLastClickTime
import app.image.setVisible
import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity
import com.xagz.camera.baibian.R
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import app.log.Logger
import androidx.core.content.ContextCompat as ResourceCompat

@KeepAnnotation
class PureResourceFragment : BaseFragment() {
    /**
     * Read from the "param_tag_id" argument in onCreate and stays 0 when there are no arguments;
     * used to tell this fragment's own selections from others.
     */
    var selectedTagId: Long = 0L
    lateinit var binding: MediaConstants
    var listener: PureResourceListener? = null
    val viewModel by activityViewModels<MediaFileRepository>()
    /**
     * Lives as long as the fragment instance, so it outlasts view recreation; that is why
     * onFirstVisible only fills it when it is empty.
     */
    private var items = ArrayList<ImageDealBean>()
    /**
     * Order matters: index 0 is transparent, and selectTransparent always picks list[0].
     */
    private val colorResIds = arrayOf(
        R.color.transparent, R.color.white, R.color.color_5186E1, R.color.color_E95F5F,
        R.color.color_FFFFAF07, R.color.color_0eb83a, R.color.color_fff143,
        R.color.color_00e09e, R.color.color_cca4e3, R.color.color_fcefe8, R.color.color_ffb3a7
    )
    val adapter by lazy { PureColorAdapter() }

    interface PureResourceListener {
        fun onPureBackgroundClicked()
        fun onItemSelected(item: ImageDealBean)
    }

    // Ignores clicks that come within 300 ms of the previous one.
    class ThrottledClickListener(
        private val cardView: CardView,
        private val pureFragment: PureResourceFragment
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            val lastClickTime = getLastClickTime(cardView)

            // For a Checkable card the time gap is not checked. Otherwise, with clicks at 1000 and
            // 1200 ms, the second is dropped and 1000 stays stored, so a click at 1301 passes.
            if (currentTime - lastClickTime > 300 || cardView is Checkable) {
                // The time is stored on the view only for accepted clicks.
                setLastClickTime(cardView, currentTime)

                pureFragment.listener?.onPureBackgroundClicked()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.fragment_media_edit_resource_pure, container, false)
        // ivBg and ivAddCustomBg must exist for the layout to be accepted, but they are not kept
        // in the binding.
        val cvCustomBg = findChildViewById(R.id.cv_custom_bg, v) as CardView?
        val ivIsChecked = findChildViewById(R.id.iv_is_checked, v) as ImageView?
        val ivBg = findChildViewById(R.id.iv_transparent_unselect_border, v) as ImageView?
        val rvImageDealData = findChildViewById(R.id.rv_image_deal_data, v) as RecyclerView?
        val ivAddCustomBg = findChildViewById(R.id.tv_add_custom_bg, v) as ImageView?

        if (cvCustomBg != null && ivIsChecked != null && ivBg != null && rvImageDealData != null &&
            ivAddCustomBg != null
        ) {
            val rootView = v as ConstraintLayout
            binding = MediaConstants(
                rootView,
                cvCustomBg,
                ivIsChecked,
                rvImageDealData
            )
            return rootView
        } else {
            // Reports the first missing view in the same order the check uses.
            val id = if (cvCustomBg == null) R.id.cv_custom_bg
                else if (ivIsChecked == null) R.id.iv_is_checked
                else if (ivBg == null) R.id.iv_transparent_unselect_border
                else if (rvImageDealData == null) R.id.rv_image_deal_data
                else if (ivAddCustomBg == null) R.id.tv_add_custom_bg
                else 0
            val resourceName = v.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached to the recycler before onFirstVisible adds data to it.
        onLazyInit()
        onFirstVisible()

    }

    override fun onStart() {
        super.onStart()
        if (isDebug()) {
            Logger.d("[$TAG] onStart: pureAdapter.size is:  ${items.size}")
        }
    }

    override fun onResume() {
        super.onResume()
        if (isDebug()) {
            Logger.d("[$TAG] onResume: pureAdapter.size is: ${items.size}")
        }
    }

    override fun onPause() {
        super.onPause()
        if (isDebug()) {
            Logger.d("[$TAG] onPause: pureAdapter.size is: ${items.size}")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isDebug()) {
            Logger.d("[$TAG] onDestroy: pureAdapter.size is: ${items.size}")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (isDebug()) {
            Logger.d("[$TAG] onDestroyView: pureAdapter.size is: ${items.size}")
        }
    }

    /**
     * Appends one entry per color to items only while items is empty. items is not cleared here.
     */
    override fun onFirstVisible() {
        // Without this guard, a recreated view would append a second set of colors to items and
        // the adapter.
        if (items.isEmpty()) {
        for (colorResId in colorResIds) {
            items.add(
                ImageDealBean(
                    null, null, null, 2, null,
                    ResourceCompat.getColor(getAppContext(), colorResId),
                    true, 0, null
                )
            )
        }
        adapter.addAll(items)
        }
        // Only the first pair component is used. Any post hides the check mark, but the grid
        // selection is cleared only for a foreign id: with selectedTagId 5, (3,0) clears and (5,0)
        // keeps it.
        viewModel.pairLiveData.observe(viewLifecycleOwner) { (id) ->
            binding.ivIsChecked.hide()
            if (id != selectedTagId) {
                adapter.clearSelection()
            }
        }

        // Always clears the grid, then shows the check mark only when the emitted value equals
        // selectedTagId.
        viewModel.timeLiveData2.observe(viewLifecycleOwner) {
            adapter.clearSelection()
            binding.ivIsChecked.setVisible(isVisible = it == selectedTagId)
        }
    }

    override fun onLazyInit() {
        binding.cvCustomBg.setOnClickListener(
            ThrottledClickListener(
                binding.cvCustomBg,
                this
            )
        )
        adapter.setOnPureBgClickListener(PictureItemClickListener(this, adapter))
        val spaces = HashMap<String, Int>()
        // 4dp is converted to pixels for both sides of each grid cell.
        spaces["left_space"] = getDimensionPx(R.dimen.dp_4)
        spaces["right_space"] = getDimensionPx(R.dimen.dp_4)
        // With no item animator, notifyDataSetChanged redraws checked states without change
        // animations.
        binding.rvImageDealData.itemAnimator = null
        binding.rvImageDealData.addItemDecoration(
            GridSpacingItemDecoration(spaces)
        )
        binding.rvImageDealData.adapter = adapter
    }

    @EventSubscriber
    fun selectTransparent(event: SelectEvent) {
        // Fails with an index error if the adapter list is empty, since index 0 is read twice.
        val list = adapter.items
        val activity = activity
        if (activity is MediaEditActivity) {
            val ivTransparentBg = activity.findViewById<ImageView>(R.id.transparent_view)
            // The host activity's transparent view is shown only when the first color is fully
            // transparent.
            ivTransparentBg?.setVisible(list[0].imageColor == Color.TRANSPARENT)
        }
        list.forEachIndexed { index, imageDealBean ->
            imageDealBean.isChecked = index == 0
        }
        // Posts this fragment's own id, so its own observer hides the check mark but keeps the
        // grid selection; other observers clear theirs.
        viewModel.pairLiveData.value = Pair(selectedTagId, 0)
        listener?.onItemSelected(list[0])
        // A full rebind is needed because every item's isChecked may have changed.
        adapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getLong gives 0 when the key is absent.
            selectedTagId = it.getLong("param_tag_id")
        }
    }

    companion object {

        private const val defaultIndex = 0
    }
}
