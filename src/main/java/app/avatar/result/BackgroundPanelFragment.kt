/*
 * Builds the background-picking panel. It reads an ImageDealBean and an entry-point string from
 * its arguments and shows shimmer placeholders while the view model loads image tags. It then
 * fills a pager with one ImageDealFragment per tag plus a final pure-color PureResourceFragment,
 * and chooses the opening page. Page events return through ImageTagClickListener and
 * ColorClickListener to the host's Listener, and TabSelectedListener keeps the pager and the bold
 * tab title in step with the tab strip.
 */
package app.avatar.result

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.annotation.KeepAnnotation
import app.base2.BaseFragment
import app.binding.main.FragmentBackgroundBinding
import app.image.UiUtils
import app.image.ViewUtils
import app.image.isLogEnabled
import app.mediaedit.EmptyHolder
import app.mediaedit.ImageDealBean
import app.mediaedit.maskBgColor
import app.mediaedit.MediaFileRepository
import com.google.android.material.tabs.TabLayout
import com.xagz.camera.baibian.R
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import app.log.Logger
import org.greenrobot.eventbus.ThreadMode
import shimmer.ShimmerConfig

@KeepAnnotation
class BackgroundPanelFragment : BaseFragment() {

    /**
     * The viewModels() delegate scopes the repository to this fragment, so its data lives as long
     * as this fragment rather than the activity.
     */
    private val viewModel: MediaFileRepository by viewModels()

    lateinit var binding: FragmentBackgroundBinding

    lateinit var imageDealBean: ImageDealBean
    var fromType: String? = ""
    /**
     * Callers use safe calls, so while this is null every page selection is silently dropped.
     */
    var listener: Listener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // The "!!" makes an image_deal_bean argument mandatory, and with no arguments at all
            // the lateinit stays unset and fails on first use in onFirstVisible.
            imageDealBean = getParcelable<ImageDealBean>("image_deal_bean")!!
            fromType = getString("from_type")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_media_edit_panel_background, container, false)
        binding = FragmentBackgroundBinding.bind(root)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The shimmer animations are stopped as the view goes away, since they were started in
        // onViewCreated.
        binding.tabPlaceholderGroup.root.stopShimmer()
        binding.imagesPlaceholderGroup.root.stopShimmer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both placeholder groups share one config, so they animate alike.
        val config = ShimmerConfig.DefaultBuilder().disableWhenReduceMotionEnabledInLowPowerMode().build()
        binding.tabPlaceholderGroup.root.setShimmer(config)
        binding.tabPlaceholderGroup.root.startShimmer()
        binding.imagesPlaceholderGroup.root.setShimmer(config)
        binding.imagesPlaceholderGroup.root.startShimmer()
        // Loading is started from onViewCreated, so it runs again each time the view is recreated.
        onFirstVisible()
    }

    override fun onFirstVisible() {
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so
        // stale bindings are never touched.
        viewModel.getImageTags().observe(viewLifecycleOwner) { result ->
            if (result.isSuccess) {
                // The placeholders are hidden on any success, even one with a null payload, before
                // the null check returns.
                binding.tabPlaceholderGroup.root.stopShimmer()
                ViewUtils.hide(binding.tabPlaceholderGroup.root)
                binding.imagesPlaceholderGroup.root.stopShimmer()
                ViewUtils.hide(binding.imagesPlaceholderGroup.root)

                if (result.getOrNull() == null) return@observe

                // This stays 0, the first tag, unless a tag's id matches the bean's tag id.
                var selectedPosition = BackgroundPanelFragment.DEFAULT_INDEX

                val tabPairs = arrayListOf<Pair<String, Fragment>>()

                result.getOrNull()?.forEachIndexed { index, imageTagBean ->
                    val needSelected = imageDealBean.tag != null && imageTagBean.id == imageDealBean.tag?.id

                    if (needSelected) {
                        selectedPosition = index
                    }

                    val fragment = ImageDealFragment().apply {
                        arguments = bundleOf(
                            "param_image_tag_bean" to imageTagBean,
                            "param_image_is_current" to needSelected,
                            "param_image_deal_bean" to imageDealBean
                        )
                        // Each tag page gets its own listener bound to its tag, so an add click
                        // reports that tag's id.
                        listener = ImageTagClickListener(this@BackgroundPanelFragment, imageTagBean)
                    }

                    tabPairs.add(imageTagBean.name to fragment)
                }

                val title = UiUtils.getString(R.string.media_edit_background_pure_tab)

                val colorFragment = PureResourceFragment().apply {
                    arguments = bundleOf(
                        "param_tag_id" to 0L
                    )
                    listener = ColorClickListener(this@BackgroundPanelFragment)
                }

                // The pure tab is always added last, so tabPairs.size - 1 points at it; for
                // example, three tags give four pages, with pure at index 3.
                tabPairs.add(title to colorFragment)

                // A limit equal to the page count keeps every page alive once it has been created.
                binding.vpBgContent.offscreenPageLimit = tabPairs.size
                binding.vpBgContent.adapter = TabPagerAdapter(
                    tabPairs,
                    childFragmentManager
                )

                // These entry points and a transparent pure background open on the pure color tab (the last one)
                if (fromType == "fromType:resource_preview" || fromType == "fromType:resource_manager" || fromType == "fromType:main_dialog"
                    || (imageDealBean.isPure && imageDealBean.maskBgColor == Color.TRANSPARENT)
                ) {
                    binding.vpBgContent.setCurrentItem(tabPairs.size - 1, false)
                    // The post defers the runnable until after this callback, by which time
                    // setupWithViewPager below has created the tabs.
                    binding.tlBgTypes.post(
                        ScrollToEndRunnable(binding.tlBgTypes)
                    )
                } else {
                    // For example, if the bean's tag matches the third tag, the pager opens at
                    // index 2.
                    binding.vpBgContent.setCurrentItem(selectedPosition, false)
                }

                // setupWithViewPager builds the tabs from the adapter's titles, so it must follow
                // the adapter and the current-item setup.
                binding.tlBgTypes.setupWithViewPager(binding.vpBgContent)

                result.getOrThrow().forEach { imageTagBean ->
                    val tabLayout = binding.tlBgTypes
                    tabLayout.newTab().setText(imageTagBean.name)
                }

                binding.tlBgTypes.newTab().setText(title)

                // This is added after setup, so selection changes bold the new title and restore
                // normal weight on the old one.
                binding.tlBgTypes.addOnTabSelectedListener(TabSelectedListener(this@BackgroundPanelFragment))

            } else {
                // On failure the panel only logs, and only when logging is enabled, so the
                // placeholders keep shimmering.
                val className = this::class.java.simpleName
                if (isLogEnabled()) {
                    Logger.d("[$className] initData: 获取不到数据")
                }
            }
        }
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    fun onNoNetEvent(event: EmptyHolder) {
        throw NullPointerException()
    }

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * This replaces the tab text with its trimmed form, spanned whole with the given typeface
         * style; for example, " Sky " becomes "Sky" styled over 3 characters.
         */
        fun styleTabTitle(
            fragment: BackgroundPanelFragment,
            tab: TabLayout.Tab,
            style: Int
        ) {
            val styledText: SpannableString = SpannableString(tab.text.toString().trim())
            styledText.setSpan(
                StyleSpan(style),
                0,
                tab.text.toString().trim().length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            tab.text = styledText
        }
    }

    /**
     * onBeanUpdated carries picks from tag pages, onBeanChanged carries pure-color picks, and
     * onTagSelected carries a tag id, which is 0 for the pure page.
     */
    interface Listener {
        fun onBeanChanged(bean: ImageDealBean)
        fun onTagSelected(tagId: Long)
        fun onBeanUpdated(bean: ImageDealBean)
    }

}
