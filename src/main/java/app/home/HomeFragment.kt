/*
 * Builds and runs the home screen. onCreateView inflates the layout and binds its views by hand
 * into mBinding, and onViewCreated then sets up the auto-scrolling banner and gives each feature
 * tile its click listener. The banner's adapter shares the activity-scoped HomeViewModel, and an
 * attach listener restarts the banner's loop if it comes back stuck between pages. onResume
 * recomputes the VIP icon from payment state and the free-trial count on every resume. mBinding is
 * lateinit, so nothing may touch it before onCreateView has returned.
 */
package app.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.get
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.banner.BannerData
import app.base2.BaseFragment
import app.billing.User
import app.binding.main.FragmentHomeBinding
import app.image.UiUtils
import app.image.ViewUtils
import app.member.MemberPreferences
import app.pay.PayHelper
import app.pay.PayPrefs
import app.util2.AppUtilsKt.Companion.findDescendantById as findChildViewById
import com.valnonix.ai.camera.ui.home.view.HomeFuncItemView
import com.xagz.camera.baibian.R
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator

class HomeFragment : BaseFragment() {

    /**
     * Scoped to the host activity, so other fragments of the same activity get the same instance.
     */
    val viewModel: HomeViewModel by activityViewModels()

    /**
     * Built on first use; the five entries pair a drawable with an integer and reach the banner
     * adapter in this order.
     */
    private val bannerItems: List<BannerData> by lazy {
        listOf(
            BannerData(R.drawable.ic_home_banner_1, 9),
            BannerData(R.drawable.ic_home_banner_2, 8),
            BannerData(R.drawable.ic_home_banner_3, 1),
            BannerData(R.drawable.ic_home_banner_4, 11),
            BannerData(R.drawable.ic_home_banner_5, 4)
        )
    }

    /**
     * Stays false until the banner's first attach, so the stuck-page check below runs only on
     * later reattachments.
     */
    var bannerAttached = false
    lateinit var mBinding: FragmentHomeBinding

    /**
     * Reads mBinding, so it must run after onCreateView; onViewCreated calls it each time a view
     * is created.
     */
    public override fun onLazyInit() {
        val banner = mBinding.banner
        // Configures the banner in one chain: the layout's circle indicator, an adapter over
        // bannerItems, half-white and white dots, a page turn every 5000 ms and corners rounded by
        // the dp_10 dimension, then starts the loop.
        @Suppress("INACCESSIBLE_TYPE")
        banner.setIndicator(mBinding.circleIndicator, false)
            .setAdapter(BannerImageAdapter(bannerItems, viewModel))
            .setIndicatorNormalColor(UiUtils.getColor(R.color.white_50))
            .setIndicatorSelectedColor(UiUtils.getColor(R.color.white))
            .setLoopTime(5000L)
            .setBannerRound(UiUtils.getDimensionPixelOffset2(R.dimen.dp_10).toFloat())
            .start()

        mBinding.banner.addOnAttachStateChangeListener(object : AttachStateListener() {
            override fun onViewAttachedToWindow(v: View) {
                // The first child of the banner's ViewPager2 is taken as its RecyclerView;
                // findFirstCompletelyVisibleItemPosition returns -1 when no page is fully in view,
                // such as when the pager stopped mid-swipe.
                if (bannerAttached) {
                    // Restart the loop when no page is fully visible after reattaching.
                    if (((mBinding.banner.viewPager2[0] as RecyclerView).layoutManager as LinearLayoutManager)
                            .findFirstCompletelyVisibleItemPosition() == -1
                    ) {
                        // start() is called while the loop time is 0 so the restarted loop turns
                        // the page without waiting a full interval, and the 5000 ms interval is
                        // set back at once for the turns after it.
                        mBinding.banner.setLoopTime(0L)
                        mBinding.banner.start()
                        mBinding.banner.setLoopTime(5000L)
                    }
                }
                // Set after the check, so the first attach only records that the banner has been
                // shown.
                bannerAttached = true
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Uses the latest payment result when the flow holds one and falls back to the stored flag
        // when it holds null.
        val isVip = PayHelper.resultFlow.value?.isVip()
            ?: PayPrefs.isVip
        val isFreeLeft = MemberPreferences.freeTrialCount < 3
        // The icon shows only for users who are not VIP and have used up the free trials: a
        // non-VIP user with freeTrialCount 3 sees it, while freeTrialCount 2 hides it.
        val show = !(isVip || isFreeLeft)
        ViewUtils.setVisible(mBinding.ivVipIcon, show)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching, since the fragment manager adds the returned root to the
        // container itself.
        val root = inflater.inflate(R.layout.fragment_home, container, false)
        // Each required view is looked up under root, and a missing one fails fast with an
        // exception naming its resource.
        fun missing(id: Int) =
            NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))

        val banner = findChildViewById(R.id.banner, root) as Banner<*, *>?
            ?: throw missing(R.id.banner)
        val circleIndicator = findChildViewById(R.id.circle_indicator, root) as CircleIndicator?
            ?: throw missing(R.id.circle_indicator)
        val containerAiDrawing = findChildViewById(R.id.container_ai_drawing, root) as HomeFuncItemView?
            ?: throw missing(R.id.container_ai_drawing)
        val containerChangeHair = findChildViewById(R.id.container_change_hair, root) as HomeFuncItemView?
            ?: throw missing(R.id.container_change_hair)
        val containerCredentialPhotoProduction = findChildViewById(R.id.container_credential_photo_production, root) as HomeFuncItemView?
            ?: throw missing(R.id.container_credential_photo_production)
        val containerKoutu = findChildViewById(R.id.container_koutu, root) as HomeFuncItemView?
            ?: throw missing(R.id.container_koutu)
        val containerOldOfYou = findChildViewById(R.id.container_old_of_you, root) as HomeFuncItemView?
            ?: throw missing(R.id.container_old_of_you)
        val containerOppositeSex = findChildViewById(R.id.container_opposite_sex, root) as HomeFuncItemView?
            ?: throw missing(R.id.container_opposite_sex)
        val containerPhotoCartoon = findChildViewById(R.id.container_photo_cartoon, root) as HomeFuncItemView?
            ?: throw missing(R.id.container_photo_cartoon)
        val containerPhotoColoring = findChildViewById(R.id.container_photo_coloring, root) as HomeFuncItemView?
            ?: throw missing(R.id.container_photo_coloring)
        val containerPhotoSinging = findChildViewById(R.id.container_photo_singing, root) as HomeFuncItemView?
            ?: throw missing(R.id.container_photo_singing)
        val containerRepairPhoto = findChildViewById(R.id.container_repair_photo, root) as HomeFuncItemView?
            ?: throw missing(R.id.container_repair_photo)
        val containerSuperEraserPen = findChildViewById(R.id.container_super_eraser_pen, root) as HomeFuncItemView?
            ?: throw missing(R.id.container_super_eraser_pen)
        val containerSwapFace = findChildViewById(R.id.container_swap_face, root) as HomeFuncItemView?
            ?: throw missing(R.id.container_swap_face)
        val containerWeddingDress = findChildViewById(R.id.container_wedding_dress, root) as HomeFuncItemView?
            ?: throw missing(R.id.container_wedding_dress)
        val containerYoungOfYou = findChildViewById(R.id.container_young_of_you, root) as HomeFuncItemView?
            ?: throw missing(R.id.container_young_of_you)
        val ivVipIcon = findChildViewById(R.id.iv_vip_icon, root) as AppCompatImageView?
            ?: throw missing(R.id.iv_vip_icon)
        // These four views are only checked for presence; the results are dropped and are not part
        // of the binding.
        findChildViewById(R.id.ll_header, root) as LinearLayout?
            ?: throw missing(R.id.ll_header)
        findChildViewById(R.id.tv_ai_drawing, root) as TextView?
            ?: throw missing(R.id.tv_ai_drawing)
        findChildViewById(R.id.tv_bai_bian_ren_sheng, root) as TextView?
            ?: throw missing(R.id.tv_bai_bian_ren_sheng)
        findChildViewById(R.id.tv_hot_features, root) as TextView?
            ?: throw missing(R.id.tv_hot_features)
        // Arguments are positional, so their order must match the FragmentHomeBinding constructor;
        // root must be a ConstraintLayout or the cast throws.
        val binding = FragmentHomeBinding(
            root as ConstraintLayout,
            banner,
            circleIndicator,
            containerAiDrawing,
            containerChangeHair,
            containerCredentialPhotoProduction,
            containerKoutu,
            containerOldOfYou,
            containerOppositeSex,
            containerPhotoCartoon,
            containerPhotoColoring,
            containerPhotoSinging,
            containerRepairPhoto,
            containerSuperEraserPen,
            containerSwapFace,
            containerWeddingDress,
            containerYoungOfYou,
            ivVipIcon
        )

        // Stored before returning so that onViewCreated and onLazyInit can use it.
        this.mBinding = binding
        return root
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Banner setup runs before the listeners are set; both depend on mBinding from
        // onCreateView.
        onLazyInit()

        // Each tile gets its own listener instance. Most also receive this fragment, while the
        // wedding dress and photo singing tiles get placeholder listeners built from the view
        // alone.
        mBinding.containerChangeHair.setOnClickListener(TabTwoClickListener(mBinding.containerChangeHair, this))
        mBinding.containerSwapFace.setOnClickListener(TabOneClickListener(mBinding.containerSwapFace, this))
        mBinding.containerWeddingDress.setOnClickListener(PlaceholderHomeClickListener(mBinding.containerWeddingDress))
        mBinding.containerKoutu.setOnClickListener(TabThreeClickListener(mBinding.containerKoutu, this))
        mBinding.containerOppositeSex.setOnClickListener(GenderClickListener(mBinding.containerOppositeSex, this))
        mBinding.containerOldOfYou.setOnClickListener(AgeClickListener(mBinding.containerOldOfYou, this))
        mBinding.containerYoungOfYou.setOnClickListener(FuncQClickListener(mBinding.containerYoungOfYou, this))
        mBinding.containerAiDrawing.setOnClickListener(FuncItemClickListener(mBinding.containerAiDrawing, this))
        mBinding.containerPhotoCartoon.setOnClickListener(FuncJClickListener(mBinding.containerPhotoCartoon, this))
        mBinding.containerCredentialPhotoProduction.setOnClickListener(ToolItemClickListener(mBinding.containerCredentialPhotoProduction, this))
        mBinding.containerSuperEraserPen.setOnClickListener(InpaintClickListener(mBinding.containerSuperEraserPen, this))
        mBinding.containerRepairPhoto.setOnClickListener(RepairClickListener(mBinding.containerRepairPhoto, this))
        mBinding.containerPhotoColoring.setOnClickListener(ColoringClickListener(mBinding.containerPhotoColoring, this))
        mBinding.containerPhotoSinging.setOnClickListener(PlaceholderClickListener(mBinding.containerPhotoSinging))
        mBinding.ivVipIcon.setOnClickListener(MemberEntryClickListener(mBinding.ivVipIcon, this))
    }

    companion object {
        const val defaultIndex: Int = 0
    }
}
