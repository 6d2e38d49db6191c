/*
 * Inflates a panel holding an image button, a tab strip, a tips text and a pager, binds them by id
 * and fails fast if any is missing. onViewCreated then wires a debounced click on the binding's
 * imageView to actionListener.onAddClicked and calls onFirstVisible. That method observes the
 * category list from MediaFileRepository. On success it builds one tab and one child
 * MannequinFragment per category, and links the tab strip and pager through a TabLayoutMediator.
 * Picks made inside any child page are forwarded to actionListener.onMannequinPicked.
 */
package app.avatar.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import app.base2.BaseFragment
import app.binding.main.SwitchableCardBinding
import app.image.ViewUtils
import app.image.isLogEnabled
import app.inpaint.InPaintCallbacks
import app.log.Logger
import app.mediaedit.MannequinBean
import app.mediaedit.MediaFileRepository
import app.util2.AppUtilsKt.Companion.findDescendantById
import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.xagz.camera.baibian.R

class MannequinFragment2 : BaseFragment() {
    
    /**
     * viewModels() scopes this repository to the fragment, so the same instance is returned for as
     * long as the fragment lives.
     */
    private val viewModel: MediaFileRepository by viewModels()
    /**
     * Set by the host; while it is null, picks and add clicks are silently dropped by the safe
     * calls below.
     */
    var actionListener: MannequinActionListener? = null
    /**
     * Assigned only in onCreateView, so onViewCreated and onFirstVisible must run after it or this
     * access throws UninitializedPropertyAccessException.
     */
    lateinit var binding: SwitchableCardBinding
    companion object {
        const val INITIAL_TAB_INDEX = 0
    }

    interface MannequinActionListener {
        fun onMannequinPicked(mannequin:MannequinBean)
        fun onAddClicked()
    }

    /**
     * Observes with viewLifecycleOwner, so it must be called once the view exists; a failed result
     * leaves the tabs and pager empty.
     */
    override fun onFirstVisible() {
        viewModel.loadSortedFilesBlock(INITIAL_TAB_INDEX)
            .observe(viewLifecycleOwner) {result->
                if (result.isSuccess) {
                    val mannequinList=result.getOrNull()
                    val fragments=ArrayList<MannequinFragment>()
                    if (isLogEnabled()) {
                        Logger.tag(TAG)
                        Logger.debug("[" + Thread.currentThread().name + "] " + "success!")
                    }
                    // For a list of three categories this adds three tabs and three child
                    // fragments, with indices 0, 1 and 2 passed along.
                    mannequinList!!.forEachIndexed { index, mannequinTab->

                        val tabName=mannequinTab.pictureCategoryName
                        // pictureCategory must be a decimal integer string, or parseInt throws
                        // NumberFormatException and stops the whole build.
                        val tabId=Integer.parseInt(mannequinTab.pictureCategory)

                        val newTab=(binding.badgeView as TabLayout).newTab()
                        newTab.setText(tabName)
                        newTab.setId(tabId)
                        (binding.badgeView as TabLayout).addTab(newTab)


                        val fragment=MannequinFragment()
                        val bundle=Bundle()
                        // The child reads its category and its position back from these two
                        // argument keys.
                        bundle.putParcelable("mannequin_tab",mannequinTab)
                        bundle.putInt("mannequin_tab_index",index)
                        fragment.arguments=bundle

                        fragment.onTabSelected={mannequin->
                            actionListener?.onMannequinPicked(mannequin)
                        }
                        fragments.add(fragment)
                    }
                    // The tab strip is shown only when there are two or more categories; with a
                    // single category only its page is visible.
                    ViewUtils.setVisible(binding.badgeView as TabLayout,mannequinList.size>1)
                    (binding.footerView as ViewPager2).adapter=MediaEditActivity.FragmentAdapter(childFragmentManager, lifecycle,fragments)
                    (binding.footerView as ViewPager2).offscreenPageLimit=fragments.size

                    // attach keeps tab selection and pager position in step; the mediator's tab
                    // setup callback receives the same category list.
                    TabLayoutMediator(binding.badgeView as TabLayout,binding.footerView as ViewPager2,
                        InPaintCallbacks(mannequinList)
                    ).attach()
                }
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_media_edit_panel_mannequin, container, false)
        // Bind the inflated layout; the id of the first missing view is reported
        var missingId = R.id.iv_add_mannequin_close
        val ivClose = findDescendantById(R.id.iv_add_mannequin_close, rootView) as ImageView?
        if (ivClose != null) {
            missingId = R.id.tl_mannequin_types
            val tabLayout = findDescendantById(R.id.tl_mannequin_types, rootView) as TabLayout?
            if (tabLayout != null) {
                missingId = R.id.tv_add_mannequin_tips
                val tvTips = findDescendantById(R.id.tv_add_mannequin_tips, rootView) as TextView?
                if (tvTips != null) {
                    missingId = R.id.vp_mannequin_content
                    val viewPager = findDescendantById(R.id.vp_mannequin_content, rootView) as ViewPager2?
                    if (viewPager != null) {
                        val binding_ = SwitchableCardBinding(rootView as ConstraintLayout, ivClose, tabLayout, tvTips, viewPager, 0)
                        binding= binding_
                        val view = binding_.rootView as ConstraintLayout
                        return view
                    }
                }
            }
        }
        // Converts the id to its resource name so the exception message names the layout view that
        // is absent.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.imageView.apply {
            setOnClickListener(object: View.OnClickListener{
                // Ignore repeated clicks within 300 ms
                override fun onClick(v: View) {  val now=System.currentTimeMillis()
                    // Debounce example: clicks at 1000 ms and 1200 ms give a gap of 200, so the
                    // second is ignored. A third click at 1400 ms is compared against 1000, giving
                    // 400, and passes. Checkable views skip the time check.
                    if((now-ViewUtils.getLastClickTime(this@apply))>300L||this@apply is Checkable){
                        ViewUtils.setLastClickTime(this@apply, now)
                        actionListener?.onAddClicked()
                    }
                }
            })
        }

        onFirstVisible()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
