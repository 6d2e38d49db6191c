/*
 * Shows the add-user panel: close, take-photo, pictures and video buttons, plus a ViewPager2 of
 * UserPicResultFragment pages, all reporting through one AddUserListener. onViewCreated runs
 * onLazyInit, which fills tabs with the single images title and wires the debounced buttons, then
 * onFirstVisible, which builds one page per title and attaches the pager and tab strip. Page
 * callbacks map taps, index changes and picked FaceImage values onto the same listener methods the
 * buttons use, so the host handles both sources alike.
 */
package app.avatar.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.base2.BaseFragment
import app.binding.main.AddUserPanelBinding
import app.image.ViewUtils
import app.mediaedit.FaceImage
import com.google.android.material.tabs.TabLayoutMediator
import com.xagz.camera.baibian.R

class AddUserFragment : BaseFragment() {
    lateinit var binding: AddUserPanelBinding

    /**
     * Tab titles, filled in onLazyInit and read by position in onFirstVisible and by the mediator.
     */
    lateinit var tabs: MutableList<String>

    /**
     * Every button click and page event ends up here; with no listener set they are dropped.
     */
    var listener: AddUserListener? = null

    override fun onFirstVisible() {
        val fragmentList = ArrayList<Fragment>()
        for ((index, title) in tabs.withIndex()) {
            val tab = binding.tlPhotoType.newTab()
            tab.text = title
            // The tab and its view both take the list index as their id.
            tab.id = index
            tab.view?.id = index
            binding.tlPhotoType.addTab(tab)
            // Only index 0 gets the pictures argument and every later index gets the video one;
            // with the single title set in onLazyInit, the one page is the pictures page.
            val arg = if (index == 0) "fragment_content_picture" else "fragment_content_video"
            val f = UserPicResultFragment()
            f.arguments = bundleOf("param_fragment_index" to arg)
            // Reads listener when each event fires, not when the page is built, so a listener
            // assigned later still receives page events.
            f.callback = object : UserPicResultFragment.ResultCallback {
                override fun onPhotoClick() {
                    listener?.onTakePhotoClicked()
                }

                override fun onIndexChanged(index: String) {
                    // Matches the same string passed as the page argument above; any other value
                    // is treated as video.
                    if ("fragment_content_picture" == index) {
                        listener?.onPicturesClicked()
                    } else {
                        listener?.onVideoClicked()
                    }
                }

                override fun onItemPicked(image: FaceImage) {
                    listener?.onFaceImageSelected(image)
                }
            }
            fragmentList.add(f)
        }
        binding.vpPhotoContent.adapter = PhotoPagerAdapter(childFragmentManager, lifecycle, fragmentList)
        // A limit equal to the page count keeps every page alive, so each keeps its state while
        // not shown.
        binding.vpPhotoContent.offscreenPageLimit = fragmentList.size
        // attach rebuilds the tab strip from the adapter, so tab n is titled tabs[n] and the tabs
        // follow the pager's page order.
        val tabLayoutMediator = TabLayoutMediator(
            binding.tlPhotoType, binding.vpPhotoContent, { tab, position -> tab.text = tabs[position] }
        )
        tabLayoutMediator.attach()
    }

    class PhotoPagerAdapter(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle,
        fragmentList: ArrayList<Fragment>
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {

        /**
         * Holds the instances made in onFirstVisible; createFragment returns these same objects
         * instead of making new ones.
         */
        private val fragments: List<Fragment> = fragmentList

        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

        override fun getItemCount(): Int {
            return fragments.size
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view =
            inflater.inflate(R.layout.fragment_media_edit_panel_add_user, container, false)
        binding = AddUserPanelBinding.bind(view)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onLazyInit must come first: onFirstVisible reads tabs, which throws until it is
        // assigned.
        onLazyInit()
        onFirstVisible()
    }

    override fun onLazyInit() {
        // One entry, so the pager built in onFirstVisible gets exactly one page.
        tabs = mutableListOf(getString(
            R.string.media_edit_images
        ))
        // Clicks within 300 ms of the last one are ignored, except on checkable views
        val closeView = binding.ivAddUserClose
        closeView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // A repeat tap within 300 ms, for example at 1000 and then 1200 ms, is dropped; 1000
            // and then 1301 ms gets through.
            if (currentTimeMillis - ViewUtils.getLastClickTime(closeView) > 300L || closeView is Checkable) {
                ViewUtils.setLastClickTime(closeView, currentTimeMillis)
                listener?.onCloseClicked()
            }
        }
        val takePhotoView = binding.clTakePhotoContent
        takePhotoView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ViewUtils.getLastClickTime(takePhotoView) > 300L || takePhotoView is Checkable) {
                ViewUtils.setLastClickTime(takePhotoView, currentTimeMillis)
                listener?.onTakePhotoClicked()
            }
        }
        val picturesView = binding.clAddPicturesContent
        picturesView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ViewUtils.getLastClickTime(picturesView) > 300L || picturesView is Checkable) {
                ViewUtils.setLastClickTime(picturesView, currentTimeMillis)
                listener?.onPicturesClicked()
            }
        }
        val videoView = binding.clAddVideoContent
        videoView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ViewUtils.getLastClickTime(videoView) > 300L || videoView is Checkable) {
                ViewUtils.setLastClickTime(videoView, currentTimeMillis)
                listener?.onVideoClicked()
            }
        }
    }

    interface AddUserListener {
        fun onCloseClicked()
        fun onTakePhotoClicked()
        fun onPicturesClicked()
        fun onVideoClicked()
        fun onFaceImageSelected(image: FaceImage)
    }
}
