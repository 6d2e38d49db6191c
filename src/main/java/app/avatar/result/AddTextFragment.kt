/*
 * Shows the add-text panel: a close button and a finish button that report to an AddTextListener,
 * above a tab strip and a ViewPager2 fed by an EditPagerAdapter. onViewCreated runs onLazyInit,
 * which wires the buttons and builds the adapter, and then onFirstVisible, which puts that adapter
 * on the pager and links the tabs through TabLayoutMediator.
 */
package app.avatar.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import app.base2.BaseFragment
import app.binding.main.AddTextPanelBinding
import app.image.ViewUtils
import app.misc.CallbackAdapter
import app.ui.mediaedit.EditPagerAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.xagz.camera.baibian.R

class AddTextFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; since it is lateinit, reading it before then throws.
     */
    lateinit var binding: AddTextPanelBinding

    private var pagerAdapter: EditPagerAdapter? = null

    /**
     * Receives both button clicks; while it is null, clicks are dropped.
     */
    var listener: AddTextListener? = null

    interface AddTextListener {
        fun onCloseClicked()
        fun onFinishClicked()
    }

    override fun onLazyInit() {
        // Clicks within 300 ms of the last one are ignored, except on checkable views
        val closeView = binding.ivAddTextClose
        closeView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // With a last click at 1000 ms, a tap at 1250 ms gives 250, which is not over 300, so
            // it is ignored; a tap at 1301 ms passes and becomes the new last click time.
            if (currentTimeMillis - ViewUtils.getLastClickTime(closeView) > 300L || closeView is Checkable) {
                ViewUtils.setLastClickTime(closeView, currentTimeMillis)
                listener?.onCloseClicked()
            }
        }
        val finishView = binding.ivAddTextFinish
        finishView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ViewUtils.getLastClickTime(finishView) > 300L || finishView is Checkable) {
                ViewUtils.setLastClickTime(finishView, currentTimeMillis)
                listener?.onFinishClicked()
            }
        }
        // Without a context the adapter stays null, and onFirstVisible then returns before
        // touching the pager.
        val context = context ?: return
        pagerAdapter = EditPagerAdapter(context, childFragmentManager, lifecycle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_media_edit_panel_add_text, container, false)
        binding = AddTextPanelBinding.bind(view)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: onFirstVisible needs the adapter that onLazyInit builds.
        onLazyInit()
        onFirstVisible()
    }

    override fun onFirstVisible() {
        val adapter = pagerAdapter ?: return
        binding.vpAddText.adapter = pagerAdapter
        // Swiping is off, so pages change only by selecting tabs.
        binding.vpAddText.isUserInputEnabled = false
        // A limit equal to the item count keeps every page alive while it is off screen.
        binding.vpAddText.offscreenPageLimit = adapter.itemCount
        val tabLayoutMediator = TabLayoutMediator(
            binding.tlAddText, binding.vpAddText, CallbackAdapter(3, adapter)
        )
        tabLayoutMediator.attach()
    }
}
