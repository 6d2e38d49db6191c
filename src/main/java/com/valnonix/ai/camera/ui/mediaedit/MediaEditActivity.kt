/*
 * Runs the media editing screen: a sticker canvas (svImageDeal) over a background image or looping
 * video, bottom panels hosted by fragments, and a draggable layer list that mirrors the canvas
 * stickers. onCreate sets things up in a fixed order: panel fragments with their listeners,
 * LiveData observers, starting stickers from intent extras, the background choice by
 * imageDealBean.type, canvas icons, the layer-list adapter with drag support, and the Boolean open
 * flags in each panel's view tag. The onSelected* methods open and close panels by flipping those
 * tags and animating heights through animateValue, and onChooseTab reads the tags to decide the
 * direction. Picker screens report back through onActivityResult, which adds stickers or swaps one
 * in place, and saving runs through checkBackgroundImage to either createResult or a video export.
 * Background playback follows the lifecycle: it resumes in onResume, pauses in onPause and onStop,
 * and is released in onDestroy.
 */
package com.valnonix.ai.camera.ui.mediaedit

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Parcelable
import android.text.Layout
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.animation.doOnEnd
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.annotation.KeepAnnotation2
import app.util2.AppUtilsKt.Companion as AppUtils
import app.member.EditViewModel
import app.member.MemberLauncherActivity
import app.member.MemberPreferences
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.manager.StatusBarHelper
import com.bumptech.glide.request.RequestOptions
import app.sticker.BubbleSticker as BorderTextSticker
import app.sticker.DrawableSticker
import com.dravitro.sticker.StickerHandleTool as RightBorderIcon
import app.sticker.StickerItem as SelectableSticker
import app.sticker.MirrorIcon as SoundStickerIcon
import app.sticker.Sticker
import app.sticker.CircleSticker as StickerIcon
import app.sticker.TextSticker2 as TextSticker
import app.sticker.TextStyle
import android.app.Activity
import com.valnonix.ai.camera.ui.result.MakeResultActivity
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.video.VideoSize
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.core.BasePopupView
import com.xagz.camera.baibian.R
import app.image.fitVideoSize
import app.image.gone
import app.image.logi
import app.image.setViewHeight
import app.image.showToast
import app.image.showToastText
import app.image.visible
import app.image.visibleOrGone
import app.binding.main.HomeScreenBinding
import app.sticker2.StickerFlipHandler
import textstyle.BorderTextStyleConverter as BorderTextStyleConvert
import kotlinx.coroutines.launch
import app.mediaedit.*
import app.mediaedit.StickerManagerAdapter as StickerAdapter
import app.mediaedit.StickerLayoutRunnable as StickListRunnable
import app.mediaedit.StickerTouchListener2 as DeleteIconEvent
import app.mediaedit.StickerSelectionListener as SoundIconEvent
import app.mediaedit.OutsideTipListener as StickerOutOfBoundListener
import app.mediaedit.VideoParamClickListener as ResolutionClickListener
import app.mediaedit.MuteClickListener as BgSoundControlClickListener
import app.mediaedit.StickerEventListener as StickerOperationListener
import app.mediaedit.ToggleStickerPanelListener as StickListClickListener
import app.mediaedit.HideCurrentPanelListener as StickerMenuClickListener
import app.mediaedit.PanelClickListener as BackgroundMenuClickListener
import app.mediaedit.DebouncedClickListener2 as LocalBackgroundMenuClickListener
import app.mediaedit.ThirdPanelClickListener as MannequinMenuClickListener
import app.mediaedit.SecondPanelClickListener as GoodsMenuClickListener
import app.mediaedit.ImageViewClickListener as PanelCloseClickListener
import app.mediaedit.BackgroundAnimatorUpdate as BackgroundPanelUpdater
import app.mediaedit.AnimatedLayoutUpdate as StickerPanelUpdater
import app.mediaedit.AnimatedLayoutUpdate as VideoPanelUpdater
import app.mediaedit.LayoutAnimatorUpdate as TimePanelUpdater
import app.mediaedit.PaddingAnimatorUpdate as MusicPanelUpdater
import app.mediaedit.PaddingAnimatorUpdate as TextPanelUpdater
import app.mediaedit.EditResultHandler as PicImageLoadedCallback
import app.mediaedit.MediaResultHandler as PicVideoLoadedCallback
import app.mediaedit.BackEndProgressListener as GoodsDataCallback
import app.mediaedit.TabsLoader as LocalAlbumListener
import android.view.View
import com.luck.picture.lib.model.LocalMediaPageLoader
import app.avatar.result.AddTextFragment
import app.avatar.result.AddUserFragment
import app.avatar.result.BackgroundPanelFragment
import app.avatar.result.DynamicStickersFragment
import app.avatar.result.MannequinFragment2 as MannequinFragment
import app.pay.PayManager
import app.pay.PayPrefs
import com.luck.picture.lib.config.PictureSelectionConfig as SelectorConfig
import app.settings.AppSettings
import app.sticker2.StickerCopyHandler as CopyIconEvent
import app.sticker2.StickerScaleRotateHandler as ZoomIconEvent
import java.util.Collections

/**
 * Editing screen for the canvas, its bottom panels and its background player; open it through the
 * companion start method so the intent extras read in onCreate are present.
 */
@KeepAnnotation2
class MediaEditActivity : MemberLauncherActivity() {
    companion object {
        const val TAG = "MediaEditActivity"

        const val DEFAULT_VALUE = 0

        /**
         * Builds the launch intent. video_array and from_type are written as explicit nulls, so
         * after a launch through here resultList and fromType are null, loadStickers gets null,
         * and the background fragment gets an empty from_type.
         */
        fun start(
            picCommonList: ArrayList<PicCommonBean>?,
            imageBean: ImageDealBean?,
            activity: Activity
        ) {
            val intent = Intent(activity, MediaEditActivity::class.java)
            intent.putExtra("pic_common_bean_list", picCommonList)
            // The typed null casts pick a single putExtra overload; a bare null would be ambiguous
            // and would not compile.
            intent.putExtra("video_array", null as Array<Parcelable>?)
            intent.putExtra("image_bean_parcelable", imageBean)
            intent.putExtra("params:from_type", null as String?)
            activity.startActivity(intent)
        }

        // The helpers' names for the panel toggles below (each panel by its container).
        @JvmStatic fun toggleStickerPanel(a: MediaEditActivity, open: Boolean = false) = a.onSelectedBackground(open)
        /**
         * Forwards to onSelectedTime, which animates clAddLocalBackground rather than flTextPanel.
         */
        @JvmStatic fun toggleTextPanel(a: MediaEditActivity, open: Boolean = false) = a.onSelectedTime(open)
        /**
         * Forwards to onSelectedText, which animates flTextPanel.
         */
        @JvmStatic fun toggleUserPanel(a: MediaEditActivity, open: Boolean = false) = a.onSelectedText(open)
        /**
         * Forwards to onSelectedSticker, which animates flStickerPanel.
         */
        @JvmStatic fun toggleBackgroundPanel(a: MediaEditActivity, open: Boolean = false) = a.onSelectedSticker(open)
        @JvmStatic fun toggleVideoPanel(a: MediaEditActivity, open: Boolean = false) = a.onSelectedVideo(open)
        @JvmStatic fun toggleMusicPanel(a: MediaEditActivity, open: Boolean = false) = a.onSelectedMusic(open)
        /**
         * Passes a 0..1 progress value to setAlpha, which scales the title spacer and fades the
         * title.
         */
        @JvmStatic fun updateTitleAlpha(a: MediaEditActivity, alpha: Float) = a.setAlpha(alpha)
        @JvmStatic fun updateStickerSelection(a: MediaEditActivity, sticker: Sticker, stickers: List<Sticker>) =
            a.toggleStickerSelection(sticker, stickers)
        /**
         * A null or empty path shows a file-not-exist toast instead of starting the background
         * coroutine.
         */
        @JvmStatic fun onImagePicked(a: MediaEditActivity, path: String?) = a.selectLocalBackground(path)
    }

    /**
     * Passed to dataForResult in createResult; this class never reassigns it from true.
     */
    var isFirstEnter = true

    val binding: HomeScreenBinding by resultChangeBinding()

    /**
     * Activity-scoped ViewModel, so its LiveData outlives configuration changes; the
     * dynamic-loading calls below each return a fresh LiveData that has to be observed.
     */
    val mediaEditPresenter: MediaEditViewModel by viewModels()

    @JvmField
    var imageDealBean: ImageDealBean? = null

    /**
     * onSelectedVideo sets this to null and posts it to the presenter when the video panel closes;
     * the dynamicSticker property reads and writes the same field.
     */
    var selectedSticker: TextSticker? = null

    /**
     * Keyed by each text sticker's hashCode. Filled with copied configs when the video panel opens
     * and cleared when it closes, so it only holds entries while that panel is open.
     */
    var stickerConfigs = HashMap<Int, TextStyle>()

    /**
     * Posted to timeLiveData2 when request 1010 returns; this class never assigns it, so it stays
     * -1 unless set from outside.
     */
    var lastTimestamp = -1L

    /**
     * Holds the listener that initFaceBack last added, so the next call can remove it first and
     * the player never keeps more than one of these listeners.
     */
    private var bgPlayerListener: Player.Listener? = null

    /**
     * Read once on first access; it is null after a launch through start(), and onCreate then
     * passes "" to the background fragment.
     */
    private val fromType by lazy {
        return@lazy intent.getStringExtra("params:from_type")
    }

    var isEditing = false

    /**
     * Consumed in onResume: it is cleared before it runs, so it runs at most once, and it is
     * dropped without running when the membership check fails.
     */
    @JvmField
    var pendingRunnable: Runnable? = null

    var popupView: BasePopupView? = null

    /**
     * Created on first use; createResult shows it and dismissLoading closes it.
     */
    val loadingDialog by lazy { EditViewModel() }

    /**
     * Each element is cast to VideoExtData, so an array holding any other Parcelable type throws
     * ClassCastException; the value is null when the extra is missing.
     */
    private val resultList by lazy {
        return@lazy intent.getParcelableArrayExtra("video_array")?.map {
            it as VideoExtData
        }?.toTypedArray()
    }

    /**
     * dragCallback reads this field, so it must be assigned before the ItemTouchHelper is
     * attached; onCreate does it in that order.
     */
    lateinit var mStickerAdapter: StickerAdapter

    lateinit var itemTouchHelper: ItemTouchHelper

    /**
     * Allows dragging in all four directions and passes 0 for swipe flags, so no swipe direction
     * is enabled. Each move keeps the adapter list and the canvas sticker list in the same order.
     */
    val dragCallback = object : ItemTouchHelper.Callback() {

        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            return makeMovementFlags(
                ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
                0
            )
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            // A long drag arrives as a series of onMove calls, each for one pair of neighbours, so
            // swapping the two slots every time moves the item step by step; for example, dragging
            // row 2 above row 0 swaps 2 with 1, then 1 with 0.
            val srcPos = viewHolder.absoluteAdapterPosition
            val targetPos = target.absoluteAdapterPosition
            logi { "from:$srcPos, to:$targetPos" }
            Collections.swap(mStickerAdapter.items, srcPos, targetPos)
            mStickerAdapter.notifyItemMoved(srcPos, targetPos)
            val stickerView = binding.svImageDeal
            // The canvas list is swapped only when both indices fall inside it, so a canvas with
            // fewer stickers than rows keeps its order while the list still moves.
            if (stickerView.stickers.size > srcPos && stickerView.stickers.size > targetPos) {
                Collections.swap(stickerView.stickers, srcPos, targetPos)
                stickerView.invalidate()
            }
            return true
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            // Brings the row back to full opacity after it is dropped, undoing the fade applied
            // when the drag started.
            ViewCompat.animate(viewHolder.itemView).setDuration(150L).alpha(1f)
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            if (viewHolder == null || viewHolder.itemView == null) return
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                // When a drag starts, the canvas sticker whose id and type match the row becomes
                // the current sticker, so the canvas highlights the layer being dragged.
                val pos = viewHolder.absoluteAdapterPosition
                if (pos >= 0 && pos < mStickerAdapter.items.size) {
                    val bean = mStickerAdapter.items[pos]

                    val targetSticker = binding.svImageDeal.stickers.firstOrNull { sticker ->
                        bean.nameNum == sticker.id && bean.stickerType == sticker.stickerType
                    }

                    if (targetSticker != null) {
                        binding.svImageDeal.apply {
                            currentSticker = targetSticker
                            invalidate()
                        }
                    }
                }
                // Rebinds every row with the dragged position as payload; pos is read before the
                // range check, so this runs even when pos is -1.
                mStickerAdapter.notifyItemRangeChanged(0, mStickerAdapter.itemCount, pos)
                ViewCompat.animate(viewHolder.itemView).setDuration(150L).alpha(0f)
                logi { "ACTION_STATE_DRAG" }
            }
        }

        // Removes the row from the adapter list only. The range check skips NO_POSITION (-1) and
        // stale positions.
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            val pos = viewHolder.absoluteAdapterPosition
            if (pos >= 0 && pos < mStickerAdapter.items.size) {
                mStickerAdapter.items.removeAt(pos)
                mStickerAdapter.notifyItemRemoved(pos)
            }
        }
    }

    /**
     * ================================================
     * 面板切换相关
     * ================================================
     */
    var panelHeightSmall =
        AppUtils.getDimensionPixelSize(R.dimen.dp_137) // Small panel (add background)
    /**
     * Target heights for the panel animations: Small for flAddBackground, Large for
     * clAddLocalBackground, Medium for flTextPanel, Tall for flStickerPanel, menuHeight for
     * flVideoPanel and backEndTipsHeight for flMusicPanel; translateOffset is the collapsed
     * bottom-panel height and titleSpaceHeight is scaled by setAlpha.
     */
    var panelHeightLarge = AppUtils.getDimensionPixelSize(R.dimen.dp_257)
    var panelHeightMedium = AppUtils.getDimensionPixelSize(R.dimen.dp_257)
    var panelHeightTall = AppUtils.getDimensionPixelSize(R.dimen.dp_257)
    var menuHeight = AppUtils.getDimensionPixelSize(R.dimen.dp_166)
    var translateOffset = AppUtils.getDimensionPixelSize(R.dimen.dp_57)
    val backEndTipsHeight = AppUtils.getDimensionPixelSize(R.dimen.dp_257)
    var titleSpaceHeight = AppUtils.getDimensionPixelSize(R.dimen.dp_36)

    /**
     * =========================== OVERRIDE ===========================
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        StatusBarHelper.setUp(this, true)
        // Has to be read before the background fragment is built, because that fragment's
        // arguments carry it; when the extra is missing, an empty ImageDealBean is passed instead.
        imageDealBean = intent.getParcelableExtra("image_bean_parcelable")

        val backgroundFragment = BackgroundPanelFragment().apply {
            arguments = Bundle().apply {
                putParcelable("image_deal_bean", this@MediaEditActivity.imageDealBean ?: ImageDealBean())
                putString("from_type", this@MediaEditActivity.fromType ?: "")
            }
        }
        // Each panel fragment gets a listener bound to this activity before its transaction is
        // committed, so the listener is in place by the time the fragment's views exist.
        backgroundFragment.listener = BackgroundPanelHandler(this)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_add_background_container, backgroundFragment)
            .commit()

        val mannequinFragment = MannequinFragment()
        mannequinFragment.actionListener = MannequinSelectionListener(this)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_mannequin_container, mannequinFragment)
            .commit()

        val addTextFragment = AddTextFragment().apply { arguments = Bundle() }
        addTextFragment.listener = StickerActionCallback(this)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_add_text_container, addTextFragment)
            .commit()

        // Timeline updates from the presenter are delivered only while this activity is at least
        // STARTED.
        mediaEditPresenter.timeLiveData.observe(this, Observer(TimelineRefreshCallback(this)))

        val dynamicStickersFragment = DynamicStickersFragment()
        dynamicStickersFragment.callback = MediaEditListener(this)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_add_dynamic_stickers_container, dynamicStickersFragment)
            .commit()

        val addUserFragment = AddUserFragment()
        addUserFragment.listener = FaceActionListener(this)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_add_user_container, addUserFragment)
            .commit()

        mediaEditPresenter.goodsData.observe(this, Observer(GoodsDataCallback(this)))

        // All back-end progress views start hidden, so flBackEndContent is gone when
        // initSolutionResources runs on the next line and it does not post initBackendView yet.
        binding.tvBackEndCount.gone()
        binding.lavBackEndMake.gone()
        binding.ivBackEndReplace.gone()
        binding.flBackEndContent.gone()
        binding.llBackEndTips.gone()
        // Returns at once if imageDealBean is null; otherwise it shows the resolution button only
        // for a video background or a canvas that already holds text or bubble stickers.
        initSolutionResources()
        binding.ivBackEnd.setOnClickListener(BackEndImageClickListener(binding.ivBackEnd, this))
        binding.flBackEndContent.setOnClickListener(BackEndContentClickListener(binding.flBackEndContent, this))
        // The tips row reuses the back-end image's click listener, bound to ivBackEnd, so tapping
        // either view does the same thing.
        binding.llBackEndTips.setOnClickListener(BackEndImageClickListener(binding.ivBackEnd, this))
        // Runs in lifecycleScope, so loading is cancelled if the activity is destroyed first;
        // resultList is null after a launch through start().
        lifecycleScope.launch { loadStickers(resultList, this@MediaEditActivity) }

        // Type 0 entries are loaded with dataFromImage and every other type with dataFromFile;
        // each entry gets its own LiveData and observer, so the items may arrive in any order.
        val picCommonList = intent.getParcelableArrayListExtra<PicCommonBean>("pic_common_bean_list")
        if (!picCommonList.isNullOrEmpty()) {
            for (item in picCommonList) {
                logi { "item1 = $item" }
                if (item.type == 0) {
                    mediaEditPresenter.dataFromImage(this, item.path)
                        .observe(this, Observer(PicImageLoadedCallback(this)))
                } else {
                    mediaEditPresenter.dataFromFile(this, item.path)
                        .observe(this, Observer(PicVideoLoadedCallback(this)))
                }
            }
        }

        // Picks the background in three cases: a non-empty image path with a type other than 3
        // stops the video and applies the image, type 3 plays a video, and anything else shows
        // transparentView. A type-3 bean that also has an imagePath takes the video branch,
        // because the first test excludes type 3.
        if (!TextUtils.isEmpty(imageDealBean?.imagePath) && imageDealBean?.type != 3) {
            stopBackgroundVideo()
            binding.tvBgSoundControl.gone()
            binding.ivBackgroundSound.gone()
            lifecycleScope.launch { ApplyBackgroundCoroutine(this@MediaEditActivity).run() }
        } else if (imageDealBean?.type == 3) {
            // The bean cannot be null here, because ?.type can only equal 3 when a bean exists;
            // false for isStop makes initFaceBack load and prepare the video.
            initFaceBack(imageDealBean!!.videoPath, false)
            binding.tvBgSoundControl.visible()
            binding.ivBackgroundSound.visible()
        } else {
            binding.transparentView.visibleOrGone(true)
            binding.tvBgSoundControl.gone()
            binding.ivBackgroundSound.gone()
        }

        // Sizes the spacer to the status bar height so the content starts below it.
        setViewHeight(ImmersionBar.getStatusBarHeight(this), binding.statusBarSpace)
        // Posted on clStickList's queue with a 200 ms delay, so it runs after the first layout
        // pass instead of during onCreate.
        binding.clStickList.postDelayed(StickListRunnable(this), 200L)

        val deleteIcon = StickerIcon(ContextCompat.getDrawable(this, R.drawable.ic_remove), 1)
        deleteIcon.iconEvent = DeleteIconEvent(this)
        val zoomIcon = StickerIcon(ContextCompat.getDrawable(this, R.drawable.ic_scale), 3)
        zoomIcon.iconEvent = ZoomIconEvent()
        val copyIcon = StickerIcon(ContextCompat.getDrawable(this, R.drawable.ic_copy), 0)
        copyIcon.iconEvent = CopyIconEvent(binding.svImageDeal)
        val mirrorIcon = StickerIcon(ContextCompat.getDrawable(this, R.drawable.ic_mirror), 2)
        mirrorIcon.iconEvent = StickerFlipHandler()
        val soundIcon = SoundStickerIcon(
            ContextCompat.getDrawable(this, R.drawable.ic_sound_open),
            ContextCompat.getDrawable(this, R.drawable.ic_sound_close)
        )
        soundIcon.iconEvent = SoundIconEvent(this)
        // Gives the canvas its five corner icons; each one holds its drawable and the handler that
        // runs when it is tapped.
        binding.svImageDeal.setIcons(listOf(deleteIcon, zoomIcon, mirrorIcon, copyIcon, soundIcon))

        binding.svImageDeal.apply {
            handleTool = RightBorderIcon(resources.getDrawable(R.drawable.ic_sticker_right_border))
            handleTool.listener = StickerEditListener(this@MediaEditActivity)
            invalidate()
        }

        // The top text sticker starts hidden, with black centered text on its own background
        // drawable.
        binding.svImageDeal.apply {
            isTopTextVisible = false
            topTextSticker = BorderTextSticker(context)
            topTextSticker.textPaint.color = Color.BLACK
            topTextSticker.setDrawable(resources.getDrawable(R.drawable.top_text_sticker_bg))
            topTextSticker.alignment = Layout.Alignment.ALIGN_CENTER
            // Converts 11 sp to pixels, e.g. a scaledDensity of 3.0 gives 33 px, and maxTextSize
            // is set to the same value so the text cannot grow larger.
            topTextSticker.textPaint.textSize =
                topTextSticker.context.resources.displayMetrics.scaledDensity * 11.0f
            topTextSticker.maxTextSize = topTextSticker.textPaint.textSize
        }
        binding.svImageDeal.setOnStickerOutOfBoundListener(StickerOutOfBoundListener(this))
        binding.svImageDeal.setBorderTextStyleConvert(BorderTextStyleConvert())

        // The adapter is assigned before the ItemTouchHelper is created and attached, because
        // dragCallback dereferences mStickerAdapter.
        mStickerAdapter = StickerAdapter()
        binding.rvStickers.addItemDecoration(
            GridSpacingItemDecoration(hashMapOf("bottom_space" to AppUtils.getDimensionPixelSize(R.dimen.dp_10)))
        )
        binding.rvStickers.adapter = mStickerAdapter
        itemTouchHelper = ItemTouchHelper(dragCallback)
        itemTouchHelper.attachToRecyclerView(binding.rvStickers)
        mStickerAdapter.onItemClick = StickerSelectHandler(this)
        mStickerAdapter.onTouchDown = StartDragLambda(this)
        mStickerAdapter.onPositionClick = StickerSelectListener(this)
        mStickerAdapter.onVisibilityToggle = StickerSelectionToggle(this)

        // Seeds the open flags: the bottom panel and flAddBackground start open and the other
        // containers closed. onChooseTab and onSelectedVideo cast these tags with `as Boolean`, so
        // every container needs a Boolean tag before any tab is tapped. ivArrow's tag holds the id
        // of the last panel that closed.
        binding.clBottomPanel.tag = true
        binding.flAddBackground.tag = true
        binding.clAddLocalBackground.tag = false
        binding.flTextPanel.tag = false
        binding.flStickerPanel.tag = false
        binding.flVideoPanel.tag = false
        binding.flMusicPanel.tag = false
        binding.ivArrow.tag = binding.flAddBackground.id

        // Shows the presenter's current resolution label; tapping it goes to the resolution
        // listener.
        binding.tvResolution.text = mediaEditPresenter.resolutionLabel()
        binding.tvResolution.setOnClickListener(ResolutionClickListener(binding.tvResolution, this))
        binding.ivBack.setOnClickListener(BackClickListener(binding.ivBack, this))
        // Both sound controls start selected; the background-sound icon only flips its own
        // selected state when tapped.
        binding.tvBgSoundControl.isSelected = true
        binding.tvBgSoundControl.setOnClickListener(BgSoundControlClickListener(binding.tvBgSoundControl, this))
        binding.ivBackgroundSound.isSelected = true
        binding.ivBackgroundSound.setOnClickListener(SelectToggleClickListener(binding.ivBackgroundSound))
        binding.btnSave.setOnClickListener(SaveClickListener(binding.btnSave, this))
        binding.svImageDeal.onStickerOperationListener = StickerOperationListener(this)
        binding.svImageDeal.apply {
            isLocked = false
            postInvalidate()
        }
        binding.clStickList.setOnClickListener(StickListClickListener(binding.clStickList, this))
        binding.clStickerMenu.setOnClickListener(StickerMenuClickListener(binding.clStickerMenu, this))
        binding.flBackgroundMenu.setOnClickListener(BackgroundMenuClickListener(binding.flBackgroundMenu, this))
        binding.clTextMenu.setOnClickListener(TextMenuClickListener(binding.clTextMenu, this))
        binding.clLocalBackgroundMenu.setOnClickListener(
            LocalBackgroundMenuClickListener(binding.clLocalBackgroundMenu, this)
        )
        binding.clMannequinMenu.setOnClickListener(MannequinMenuClickListener(binding.clMannequinMenu, this))
        binding.clGoodsMenu.setOnClickListener(GoodsMenuClickListener(binding.clGoodsMenu, this))
        // Toggles flStickerPanel through onChooseTab, which reads its tag to pick the direction.
        binding.clDynamicStickersMenu.setOnClickListener(
            View.OnClickListener { onChooseTab(binding.flStickerPanel.id) }
        )
        binding.ivPanelClose.setOnClickListener(PanelCloseClickListener(binding.ivPanelClose, this))
    }

    override fun onResume() {
        super.onResume()
        pendingRunnable?.let {
            pendingRunnable = null
            // 只有：已开会员  OR  免费次数还没用完，才能执行
            if ((PayManager.userInfoState.value?.isVip() ?: PayPrefs.isVip) || MemberPreferences.freeTrialCount < 3) {
                it.run()
            }
        }
        // Playback restarts only when the background player is visible and not already playing, so
        // an image background never starts the player.
        val player = binding.exoImageBg.exoPlayer
        if (binding.exoImageBg.isVisible && !player.isPlaying) {
            player.play()
        }
    }

    override fun onPause() {
        super.onPause()
        val player = binding.exoImageBg.exoPlayer
        // Pausing only a visible, playing player leaves a hidden or stopped player alone; onStop
        // repeats the same check, so whichever runs second does nothing.
        if (binding.exoImageBg.isVisible && player.isPlaying) {
            player.pause()
        }
    }

    override fun onStop() {
        super.onStop()
        val player = binding.exoImageBg.exoPlayer
        if (binding.exoImageBg.isVisible && player.isPlaying) {
            player.pause()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops and releases the player; after release it cannot be prepared again, so this must
        // stay the last use of it.
        binding.exoImageBg.exoPlayer.stop()
        binding.exoImageBg.exoPlayer.release()
    }

    /**
     * Back shows a confirm dialog instead of finishing, and super is never called, so the screen
     * closes only through the confirm button's listener.
     */
    override fun onBackPressed() {
        val view = LayoutInflater.from(this).inflate(R.layout.seg_result_change_exit_dialog, null)
        val btnCancel = view.findViewById<TextView>(R.id.tv_exit_edit_cancel)!!
        val btnConfirm = view.findViewById<TextView>(R.id.tv_exit_edit_confirm)!!
        val dialog = AlertDialog.Builder(this).create()
        dialog.window?.setBackgroundDrawableResource(R.drawable.feed_window_bg)
        btnConfirm.setOnClickListener(DialogCloseClickListener(btnConfirm, dialog, this))
        btnCancel.setOnClickListener(DialogDismissClickListener(btnCancel, dialog))
        dialog.setOnDismissListener(MediaEditDismissListener())
        dialog.setOnShowListener(MediaEditShowListener())
        dialog.setView(view)
        dialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            requestCode == 1000 && resultCode == RESULT_OK -> {
                // A RESULT_OK for 1000 has to carry data with a path extra; both are
                // force-unwrapped, so either one missing throws.
                val path = data!!.getStringExtra("path")
                selectImage(path!!)
            }

            requestCode == 1001 && resultCode == RESULT_OK -> {
                val path = data?.getStringExtra("result_path")
                val cropPath = data?.getStringExtra("crop_path")
                val originalPath = data?.getStringExtra("original_path")
                val nums = data?.getIntExtra("sticker_nums", 0)
                val type = data?.getIntExtra("sticker_type", 0)
                logi { "onActivityResult, PERSON_EDIT_REQUEST_CODE: path = $path" }
                // All five extras must be present, or the result is ignored. Type 0 uses the
                // one-argument DrawableSticker constructor and any other type is passed through.
                if (nums != null && type != null && cropPath != null && originalPath != null && path != null) {
                    val newSticker: Sticker = if (type == 0) {
                        DrawableSticker(BitmapDrawable(resources, BitmapFactory.decodeFile(cropPath)))
                    } else {
                        DrawableSticker(BitmapDrawable(resources, BitmapFactory.decodeFile(cropPath)), type)
                    }
                    // The new sticker keeps the result path as tag, the original path as data and
                    // sticker_nums as id; the layer list matches rows to canvas stickers by that
                    // id.
                    newSticker.apply {
                        this.tag = path
                        this.data = originalPath
                        id = nums
                    }
                    val stickerView = binding.svImageDeal
                    // Replaces the current sticker in its own slot, copying its matrix and flip
                    // flags so the new image keeps the same position, scale, rotation and
                    // mirroring; with no current sticker the decoded sticker is dropped.
                    if (stickerView.currentSticker != null) {
                        newSticker.matrix.set(stickerView.currentSticker.matrix)
                        val current = stickerView.currentSticker
                        newSticker.flippedHorizontally = current.flippedHorizontally
                        newSticker.flippedVertically = current.flippedVertically
                        val index = stickerView.stickers.indexOf(current)
                        stickerView.stickers[index] = newSticker
                        stickerView.currentSticker = newSticker
                        stickerView.invalidate()
                    }
                }
            }

            requestCode == 10002 && resultCode == RESULT_OK -> {
                // The extra is cast to a non-null list, so missing data or a missing extra throws.
                // Type 0 paths are added as images and type 1 as videos; any other type is
                // skipped.
                val paths = data?.getSerializableExtra("path_and_type_list") as List<Pair<String, Int>>
                logi { "things onActivityResult: path = $paths" }
                paths.forEach { (path, type) ->
                    if (type == 0) {
                        selectImage(path)
                    } else if (type == 1) {
                        selectVideo(path)
                    }
                }
            }

            requestCode == 10003 && resultCode == RESULT_OK -> {
                // Handled exactly like 10002.
                val paths = data?.getSerializableExtra("path_and_type_list") as List<Pair<String, Int>>
                logi { "things onActivityResult: path = $paths" }
                paths.forEach { (path, type) ->
                    if (type == 0) {
                        selectImage(path)
                    } else if (type == 1) {
                        selectVideo(path)
                    }
                }
            }

            requestCode == 1004 && resultCode == RESULT_OK -> {
                // Every returned item has select reset to false before it is loaded onto the
                // canvas.
                val resultArray = data?.getParcelableArrayExtra("video_array")?.map {
                    it as VideoExtData
                }?.toTypedArray()?.onEach { it.select = false }
                lifecycleScope.launch { loadStickers(resultArray, this@MediaEditActivity) }
            }

            requestCode == 1010 && resultCode == RESULT_OK -> {
                // Posts lastTimestamp before the result is checked, so the timeline gets it even
                // when data is null.
                mediaEditPresenter.timeLiveData2.postValue(lastTimestamp)
                if (data != null) {
                    val resultArray = data.getParcelableArrayExtra("video_array")?.map {
                        it as VideoExtData
                    }?.toTypedArray()
                    if (resultArray != null) {
                        // Only the first item is used, as the new looping background; an empty
                        // array would throw at index 0.
                        initFaceBack(resultArray[0].videoPath, false)
                        binding.tvBgSoundControl.visible()
                        binding.ivBackgroundSound.visible()
                        // Replaces imageDealBean with a new bean that carries the chosen video
                        // path, so later calls to initSolutionResources and checkBackgroundImage
                        // read the new background.
                        imageDealBean = ImageDealBean(null, null, null, 2, null, 0, false, 3, resultArray[0].videoPath)
                    }
                }
                // Runs for every OK result of 1010 to refresh the resolution button against the
                // current bean.
                initSolutionResources()
            }
        }
    }

    /**
     * =========================== 功能函数 ===========================
     */

    /**
     * 切换贴纸的选中状态
     */
    fun toggleStickerSelection(sticker: Sticker, stickers: List<Sticker>) {
        // Only selectable stickers react. Tapping a checked one just unchecks it. Otherwise every
        // selectable text sticker is unchecked if it was checked, or set checked only at the
        // tapped index. Example: with A checked and B and C unchecked, tapping B unchecks A,
        // checks B and leaves C unchecked. A tapped sticker that is not in the list (index -1)
        // ends up with none checked.
        if (sticker is SelectableSticker) {
            val index = stickers.indexOf(sticker)
            if (sticker.isChecked) {
                sticker.isChecked = false
            } else {
                stickers.forEachIndexed { position, item ->
                    if (item.isTextStickerItem() && item is SelectableSticker) {
                        if (item.isChecked) {
                            item.isChecked = false
                        } else {
                            item.isChecked = position == index
                        }
                    }
                }
            }
        }
    }

    /**
     * 选中本地背景
     */
    fun selectLocalBackground(path: String?) {
        if (TextUtils.isEmpty(path)) {
            showToast(R.string.file_not_exist)
        } else {
            // The background is applied in lifecycleScope, so it is cancelled if the activity is
            // destroyed first.
            lifecycleScope.launch(block = SetBackgroundCoroutine(path, this))
        }
    }

    /**
     * 后台项目初始化
     */
    fun initBackendView() {
        val backEndFirstRun = AppSettings.isBackendMakeShowTipsFirst
        val nowBackEnd = binding.lavBackEndMake.isAnimating

        logi { "initBackendView: 第一次后台运行：$backEndFirstRun, 后台正在运行: $nowBackEnd" }
        // The tips row appears only while the first-run flag is set and the back-end content is
        // visible; its text depends on whether the progress animation is running.
        if (backEndFirstRun && binding.flBackEndContent.isVisible) {
            logi { "initBackendView: 显示正在制作提示框" }
            binding.llBackEndTips.visible()
            binding.tvBackEndStatus.setText(
                if (nowBackEnd) R.string.back_end_home_making else R.string.back_end_home_make_end
            )
        } else {
            logi { "initBackendView: 隐藏正在制作提示框" }
            binding.llBackEndTips.gone()
        }
        // When the animation is not running, it is parked at a fixed progress and hidden, and the
        // replace icon is shown in its place.
        if (!nowBackEnd) {
            binding.lavBackEndMake.setProgress(0.67f)
            binding.lavBackEndMake.gone()
            binding.ivBackEndReplace.visible()
        } else {
            binding.lavBackEndMake.visible()
            binding.ivBackEndReplace.gone()
        }
    }

    /**
     * 没有文字或气泡贴纸且不是视频背景时直接生成，否则先应用背景
     */
    fun checkBackgroundImage() {
        val stickers = binding.svImageDeal.stickers
        val hasEffectSticker = stickers.any { it.isTextStickerItem() || it.isBubbleStickerItem() }
        // Goes straight to createResult only when there are no text or bubble stickers and the
        // background is not type 3, and this includes a null bean. In that case createResult then
        // shows the error toast. Every other case needs a bean and returns quietly without one.
        if (!hasEffectSticker && imageDealBean?.type != 3) {
            createResult()
            return
        }
        val imageDealBean = imageDealBean ?: return
        // The export runs in lifecycleScope with a captured non-null copy of the bean, so a later
        // change to the field does not affect an export that is already running.
        lifecycleScope.launch { ExportVideoTask(imageDealBean, this@MediaEditActivity).export() }
    }

    /**
     * 弹出文字输入框
     */
    fun showTextAddDialog(text: String) {
        val titleDialog = TextAddDialogFragment().apply {
            initialText = text
            onTextSubmitted = TextInputCallback(this@MediaEditActivity, this)
        }
        // The current time is used as the fragment tag, so each dialog gets its own tag and
        // repeated calls never match an existing one.
        titleDialog.show(supportFragmentManager, System.currentTimeMillis().toString())
    }

    /**
     * 标题透明度变化
     */
    fun setAlpha(progress: Float) {
        // Scales the spacer height by progress; for example, titleSpaceHeight 100 px and progress
        // 0.5 give 50 px. The back-end tips fade along with the title, but only while they are
        // visible.
        setViewHeight((titleSpaceHeight * progress).toInt(), binding.titleSpace)
        binding.tvTitle.alpha = progress
        if (binding.llBackEndTips.isVisible) {
            binding.llBackEndTips.alpha = progress
        }
    }

    fun selectImage(path: String) {
        val result = mediaEditPresenter.dataFromImage(this, path)
        // Each call observes a new LiveData; only a successful result adds a sticker, and failures
        // are silently ignored.
        result.observe(this) { sticker ->
            sticker.onSuccess { binding.svImageDeal.addSticker(it) }
        }
    }

    fun selectVideo(path: String) {
        val result = mediaEditPresenter.dataFromFile(this, path)
        result.observe(this) { sticker ->
            sticker.onSuccess { binding.svImageDeal.addSticker(it) }
        }
    }

    fun createResult() {
        // The dialog is shown before the bean check, so both the success path and the null-bean
        // path have to dismiss it.
        loadingDialog.show(supportFragmentManager, TAG)
        imageDealBean?.let {
            val resultList = mediaEditPresenter.dataForResult(
                binding.svImageDeal,
                binding.svImagePreview,
                it,
                isFirstEnter
            )
            resultList.observe(this) { result ->
                loadingDialog.dismiss()
                if (result.isSuccess) {
                    result.getOrNull()?.let { data ->
                        MemberPreferences.freeTrialCount = MemberPreferences.freeTrialCount + 1
                        MakeResultActivity.Starter.start(this@MediaEditActivity, null, data.path)
                    }
                } else {
                    showToastText("请检查数据是否异常")
                }
            }
        } ?: run {
            dismissLoading()
            showToastText("请检查数据是否异常")
        }
    }

    /**
     * 切换背景
     */
    fun addLocalImage(context: MediaEditActivity) {
        binding.clAddLocalBackground.visibleOrGone(true)
        // Changes the shared selector config instance, so these settings stay in place for every
        // later user of getInstance.
        val config = SelectorConfig.getInstance()
        config.isFilterInvalidFile = true
        config.chooseMode = 0
        LocalMediaPageLoader(context, config).loadAllMedia(LocalAlbumListener(this))
    }

    /**
     * 背景视频音频处理
     */
    fun initFaceBack(videoPath: String?, isStop: Boolean) {
        val player = binding.exoImageBg.exoPlayer
        // With isStop true, the method returns before touching the view or the player, so no video
        // is loaded.
        if (isStop) {
            return
        }
        binding.ivBackground.setImageDrawable(null)
        binding.exoImageBg.visible()
        val mediaItem = MediaItem.fromUri(videoPath ?: "")
        player.setMediaItem(mediaItem)
        player.repeatMode = Player.REPEAT_MODE_ALL
        // playWhenReady stays false, and the listener below starts playback only when the player
        // becomes ready while the activity is RESUMED; a prepare that finishes in the background
        // stays silent until onResume plays it.
        player.playWhenReady = false
        player.prepare()
        // Removes the previous listener so repeated calls do not stack listeners that each resize
        // the card and restart playback.
        bgPlayerListener?.let { player.removeListener(it) }
        player.addListener(object : Player.Listener {
            // 视频尺寸变时
            override fun onVideoSizeChanged(videoSize: VideoSize) {
                binding.cardView.fitVideoSize(videoSize.width, videoSize.height, binding.root)
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_READY && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    player.play()
                }
            }
        }.also { bgPlayerListener = it })
        // Loads a frame of the video into sivBackground using the application context, so the
        // request is not bound to this activity's lifecycle.
        Glide.with(AppUtils.getApp())
            .load(videoPath)
            .transition(DrawableTransitionOptions.withCrossFade())
            .apply(RequestOptions())
            .into(binding.sivBackground)
    }

    /**
     * 底部标签处理
     */
    fun onChooseTab(rid: Int) {
        logi { "id: $rid" }
        // Each case opens the panel if its tag is false and closes it if its tag is true. Example:
        // flTextPanel tagged false calls onSelectedText(true). An id that matches no container
        // does nothing.
        when (rid) {
            binding.flAddBackground.id -> {
                val render = binding.flAddBackground.tag as Boolean
                onSelectedBackground(isSelected = !render)
            }

            binding.clAddLocalBackground.id -> {
                val render = binding.clAddLocalBackground.tag as Boolean
                onSelectedTime(isSelected = !render)
            }

            binding.flTextPanel.id -> {
                val render = binding.flTextPanel.tag as Boolean
                onSelectedText(isSelected = !render)
            }

            binding.flStickerPanel.id -> {
                val render = binding.flStickerPanel.tag as Boolean
                onSelectedSticker(isSelected = !render)
            }

            binding.flVideoPanel.id -> {
                val render = binding.flVideoPanel.tag as Boolean
                onSelectedVideo(isSelected = !render)
            }

            binding.flMusicPanel.id -> {
                val render = binding.flMusicPanel.tag as Boolean
                onSelectedMusic(isSelected = !render)
            }
        }
    }

    /**
     * 底部箭头
     */
    fun switchBottomPanelArrow(rid: Int) {
        logi { "switchBottomPanelArrow, id: $rid" }
        val view = binding.ivArrow
        view.setImageResource(R.drawable.ic_up)
        // -1 keeps the panel id already stored in the arrow's tag, and only the icon is reset.
        if (rid != -1) {
            view.tag = rid
        }
    }

    /**
     * 处理分辨率
     */
    fun initSolutionResources() {
        val layers = binding.svImageDeal.stickers
        val bean = imageDealBean ?: return

        // The resolution button is shown for a type-3 (video) background or when the canvas holds
        // any text or bubble sticker. A null bean returns before this, leaving the button
        // unchanged.
        val isShow = bean.type == 3 || layers.any { it.isTextStickerItem() || it.isBubbleStickerItem() }
        binding.tvResolution.visibleOrGone(isShow)
        if (binding.flBackEndContent.isVisible) {
            // initBackendView is posted to run after the current layout pass, and only when the
            // back-end content is visible.
            binding.root.post { initBackendView() }
        }
    }

    /**
     * 停止并隐藏背景视频
     */
    fun stopBackgroundVideo() {
        binding.exoImageBg.exoPlayer.stop()
        binding.exoImageBg.gone()
    }

    /**
     * 收起面板，显示底部菜单
     */
    fun showBottomPanelMenu() {
        // Collapses the panels at once, with no animation: the bottom panel drops to the menu
        // height and flAddBackground to 0, and both tags are set to closed so the next tab tap
        // opens them.
        binding.clBottomPanel.apply {
            setViewHeight(translateOffset, this)
            translationY = 0f
            tag = false
        }
        binding.flAddBackground.apply {
            setViewHeight(0, this)
            tag = false
        }
        setViewHeight(translateOffset, binding.clBottomPanelMenu)
        binding.ivAddBackground.setImageResource(R.drawable.ic_result_change_add_bg)
        binding.tvAddBackground.setTextColor(Color.parseColor("#ff000000"))
    }

    /**
     * 在两个数值之间执行面板动画
     */
    fun animateValue(onUpdate: (ValueAnimator) -> Unit, onEnd: () -> Unit, vararg values: Int) {
        // Runs in lifecycleScope on the main thread, so the animation never starts after the
        // activity is destroyed. Each frame goes to onUpdate, and onEnd runs once the animation
        // finishes.
        lifecycleScope.launch {
            ValueAnimator.ofInt(*values).apply {
                addUpdateListener { onUpdate(it) }
                doOnEnd { onEnd() }
                start()
            }
        }
    }

    fun onSelectedBackground(isSelected: Boolean = false, onEnd: () -> Unit = {}) {
        // Shared pattern for the onSelected methods: the arrow points down while a panel is open,
        // ivArrow's tag records the panel id only on close, the tag stores the new state, and the
        // height animates from 0 to the target when opening or back to 0 when closing. For
        // example, with panelHeightSmall 400, opening animates 0 to 400.
        binding.ivArrow.setImageResource(if (isSelected) R.drawable.ic_down else R.drawable.ic_up)
        binding.ivAddBackground.setImageResource(
            if (isSelected) R.drawable.ic_result_change_add_bg_select else R.drawable.ic_result_change_add_bg
        )
        binding.tvAddBackground.setTextColor(Color.parseColor(if (isSelected) "#FFFFAF07" else "#ff000000"))
        val panel = binding.flAddBackground
        if (!isSelected) {
            binding.ivArrow.tag = panel.id
        }
        panel.tag = isSelected
        val values = if (isSelected) arrayOf(0, panelHeightSmall) else arrayOf(panelHeightSmall, 0)
        animateValue(BackgroundPanelUpdater(panel, this), onEnd, values[0], values[1])
    }

    fun onSelectedSticker(isSelected: Boolean = false, onEnd: () -> Unit = {}) {
        binding.ivArrow.setImageResource(if (isSelected) R.drawable.ic_down else R.drawable.ic_up)
        val panel = binding.flStickerPanel
        if (!isSelected) {
            binding.ivArrow.tag = panel.id
        }
        panel.tag = isSelected
        // Uses panelHeightTall; the updater is also told the direction.
        val values = if (isSelected) arrayOf(0, panelHeightTall) else arrayOf(panelHeightTall, 0)
        animateValue(StickerPanelUpdater(panel, isSelected, this), onEnd, values[0], values[1])
    }

    fun onSelectedTime(isSelected: Boolean = false, onEnd: () -> Unit = {}) {
        binding.ivArrow.setImageResource(if (isSelected) R.drawable.ic_down else R.drawable.ic_up)
        val panel = binding.clAddLocalBackground
        if (!isSelected) {
            binding.ivArrow.tag = panel.id
        }
        panel.tag = isSelected
        // clAddLocalBackground animates to panelHeightLarge.
        val values = if (isSelected) arrayOf(0, panelHeightLarge) else arrayOf(panelHeightLarge, 0)
        animateValue(TimePanelUpdater(panel, isSelected, this), onEnd, values[0], values[1])
    }

    fun onSelectedMusic(isSelected: Boolean = false, onEnd: () -> Unit = {}) {
        binding.ivArrow.setImageResource(if (isSelected) R.drawable.ic_down else R.drawable.ic_up)
        val panel = binding.flMusicPanel
        if (!isSelected) {
            binding.ivArrow.tag = panel.id
        }
        panel.tag = isSelected
        // The music panel uses backEndTipsHeight as its open height.
        val values = if (isSelected) arrayOf(0, backEndTipsHeight) else arrayOf(backEndTipsHeight, 0)
        animateValue(MusicPanelUpdater(panel, isSelected, this), onEnd, values[0], values[1])
    }

    fun onSelectedVideo(isSelected: Boolean = false, onEnd: () -> Unit = {}) {
        // On open, a copy of every text sticker's config is stored. On close, the selection is
        // cleared and posted as null, and text stickers with empty text are removed. filter builds
        // a separate list, so removeSticker does not change the list being iterated.
        if (isSelected) {
            // 记录当前文字贴纸的样式
            stickerConfigs.clear()
            binding.svImageDeal.stickers.filter { it.isTextSticker() }.forEach {
                stickerConfigs[it.hashCode()] = (it as TextSticker).config.copy()
            }
        } else {
            selectedSticker = null
            mediaEditPresenter.postEdit(selectedSticker)
            stickerConfigs.clear()
            // 移除没有文字内容的文字贴纸
            binding.svImageDeal.stickers.filter { it.isTextSticker() }.forEach {
                if ((it as TextSticker).config.text.isNullOrEmpty()) {
                    binding.svImageDeal.removeSticker(it)
                }
            }
        }
        binding.ivArrow.setImageResource(if (isSelected) R.drawable.ic_down else R.drawable.ic_up)
        // On close, the empty-sticker cleanup above has already run. When the panel is already
        // closed, it stops here with no animation, and onEnd is not called.
        if (!isSelected && !(binding.flVideoPanel.tag as Boolean)) {
            return
        }
        val panel = binding.flVideoPanel
        if (!isSelected) {
            binding.ivArrow.tag = panel.id
        }
        panel.tag = isSelected
        val values = if (isSelected) arrayOf(0, menuHeight) else arrayOf(menuHeight, 0)
        animateValue(VideoPanelUpdater(panel, isSelected, this), onEnd, values[0], values[1])
    }

    fun onSelectedText(isSelected: Boolean = false, onEnd: () -> Unit = {}) {
        binding.ivArrow.setImageResource(if (isSelected) R.drawable.ic_down else R.drawable.ic_up)
        val panel = binding.flTextPanel
        if (!isSelected) {
            binding.ivArrow.tag = panel.id
        }
        panel.tag = isSelected
        // flTextPanel animates to panelHeightMedium.
        val values = if (isSelected) arrayOf(0, panelHeightMedium) else arrayOf(panelHeightMedium, 0)
        animateValue(TextPanelUpdater(panel, isSelected, this), onEnd, values[0], values[1])
    }

    // The helpers' names for this screen's members.
    val viewModel get() = mediaEditPresenter
    val stickerAdapter get() = mStickerAdapter
    val mItemTouchHelper get() = itemTouchHelper
    val logTag get() = TAG
    val taskKey get() = TAG
    val loadingDialogDelegate = lazy { loadingDialog }
    var dynamicSticker: TextSticker?
        get() = selectedSticker
        set(value) { selectedSticker = value }
    fun dismissLoading() = loadingDialog.dismissSafely()
    fun updateResolutionButton() = initSolutionResources()
    fun updateBackEndView() = initBackendView()
    fun resetBottomPanel() = showBottomPanelMenu()
    fun onBottomPanelClick(id: Int) = onChooseTab(id)
    fun hideBackgroundVideo() = stopBackgroundVideo()
    /**
     * needReload is inverted into isStop, so false makes initFaceBack return at once without
     * loading anything.
     */
    fun playBackgroundVideo(url: String?, needReload: Boolean) = initFaceBack(url, !needReload)
    fun showAddLocalBackground(context: MediaEditActivity) = addLocalImage(context)
    /**
     * A null text opens the dialog with an empty string.
     */
    fun showTextInputDialog(text: String?) = showTextAddDialog(text ?: "")
    fun addStickerFromPath(path: String) = selectImage(path)
    fun addStickerFromFile(path: String) = selectVideo(path)
    fun toggleVideoPanel(open: Boolean = false) = onSelectedVideo(open)
    /**
     * Generates a no-argument overload for Java callers; it forwards to onSelectedTime.
     */
    @JvmOverloads
    fun toggleTextPanel(open: Boolean = false) = onSelectedTime(open)
    fun toggleMusicPanel(open: Boolean = false) = onSelectedMusic(open)
    /**
     * Forwards to onSelectedSticker, which animates flStickerPanel.
     */
    fun toggleBackgroundPanel(open: Boolean = false) = onSelectedSticker(open)
    /**
     * Forwards to onSelectedText, which animates flTextPanel.
     */
    fun toggleFaceSelector(open: Boolean = false) = onSelectedText(open)

    /**
     * Pager adapter over a fixed list: the item count equals the list size and each position
     * returns the fragment stored at that index.
     */
    class FragmentAdapter(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle,
        private val fragments: List<Fragment>
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {

        override fun getItemCount(): Int {
            return fragments.size
        }

        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }
    }
}
