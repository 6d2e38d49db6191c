package app.mediaedit

import android.widget.FrameLayout
import android.widget.TextView
import app.binding.main.HomeScreenBinding
import app.sticker.BubbleSticker
import app.sticker.Sticker
import app.sticker.TextSticker2
import app.sticker.TextStyle
import com.dravitro.sticker.StickerView
import com.xagz.camera.baibian.R

// Names the media-edit screen's files use for classes that exist here under other names.
typealias MediaEditViewModel = MediaFileRepository
typealias MediaRepositoryBase = BaseViewModel
typealias EditTextAppearanceViewModelController = MediaFileRepository
typealias LiveDataObserver = ValueObserver

val BaseViewModel.alignLiveData get() = editLiveData

fun BaseViewModel.notifyChanged() = postTimestamp()

// Names of the files kept per segmented video in getFolderPath (see SegmentVideo).
internal val fs: String = java.io.File.separator
internal const val originalName = "original.mp4"
internal const val transparentWebpName = "transparent.webp"
internal const val transparentVideoName = "transparent.mp4"

/** One segmented video folder: its id, original, transparent preview and transparent video. */
data class VideoResponse(
    val videoId: String,
    val original: java.io.File,
    val transparentWebp: java.io.File,
    val transparentVideo: java.io.File,
)

val app.ui.mediaedit.TextColorAdapter.data get() = items

val TextStyleFragment.editSession get() = editorSession

typealias Controller = MediaFileRepository
typealias ImageRecord = MediaItem


// The editor's nine-value form of a background: images, level, colour, pure flag, source type, video.
fun ImageDealBean(
    backImage: String?, coverImage: String?, foregroundImage: String?, level: Int, thumbnail: String?,
    imageColor: Int, isPure: Boolean, sourceType: Int, backgroundVideoUrl: String?,
) = ImageDealBean(
    backImage = backImage ?: "", coverImage = coverImage ?: "", foregroundImage = foregroundImage ?: "",
    level = level, thumbnail = thumbnail ?: "", imageColor = imageColor, isPure = isPure,
    sourceType = sourceType, backgroundVideoUrl = backgroundVideoUrl ?: "",
)
val ImageDealBean.imagePath get() = backImage
val ImageDealBean.type get() = sourceType
val ImageDealBean.videoPath get() = backgroundVideoUrl

// Sticker kinds as the editor names them: 2 text, 4 video cut-out, 5 dynamic. The bubble the save sends to the
// video export, as it does text, is the dynamic sticker (its VideoInput): a BubbleSticker is only the top label,
// never on the card.
fun Sticker.isTextSticker() = isKindTwo
@get:JvmName("textStickerKind")
val Sticker.isTextSticker get() = isKindTwo
fun Sticker.isTextStickerItem() = isKindTwo
fun Sticker.isBubbleStickerItem() = isKindFive
val Sticker.isVideoSticker get() = isKindFour
val Sticker.isDynamicSticker get() = isKindFive
val Sticker.drawableLiveData get() = liveDrawable
var Sticker.isShowIcon: Boolean
    get() = visible
    set(value) { visible = value }
val TextSticker2.config: TextStyle get() = textStyle

var StickerView.topTextSticker: BubbleSticker
    get() = textSticker
    set(value) { textSticker = value }

// The editor screen's views (activity_result_change) under the names its files use.
val HomeScreenBinding.svImageDeal get() = stickerView
val HomeScreenBinding.foregroundSticker get() = stickerView
val HomeScreenBinding.exoImageBg get() = videoPlayer
val HomeScreenBinding.playerView get() = videoPlayer
val HomeScreenBinding.tvBgSoundControl get() = arrowImage
val HomeScreenBinding.ivBackgroundSound get() = avatarImage
val HomeScreenBinding.lavBackEndMake get() = animationView
val HomeScreenBinding.llBackEndTips get() = tagsLayout
val HomeScreenBinding.ivUseBackground get() = likeImage
val HomeScreenBinding.ivBackground get() = likeImage
val HomeScreenBinding.clAddLocalBackground get() = filterLayout
val HomeScreenBinding.flBackEndContent get() = overlayFrame
val HomeScreenBinding.sivBackground get() = coverImage
val HomeScreenBinding.flAddBackground get() = coverFrame
val HomeScreenBinding.flAddBackgroundContainer get() = coverFrame
val HomeScreenBinding.tvBackEndCount get() = primaryButton
val HomeScreenBinding.ivBackEndReplace get() = playImage
val HomeScreenBinding.flVideoPanel get() = stickerFrame
val HomeScreenBinding.flAddTextContainer get() = stickerFrame
val HomeScreenBinding.panelView get() = stickerFrame
val HomeScreenBinding.flTextPanel get() = previewFrame
val HomeScreenBinding.flAddUserContainer get() = previewFrame
val HomeScreenBinding.flStickerPanel get() = badgeFrame
val HomeScreenBinding.flAddGoodsContainer get() = badgeFrame
val HomeScreenBinding.flMusicPanel get() = iconFrame
val HomeScreenBinding.clAddMusic get() = iconFrame
val HomeScreenBinding.tvResolution get() = leftButton
val HomeScreenBinding.btnSave get() = rightButton
val HomeScreenBinding.rvStickers get() = recyclerView
val HomeScreenBinding.clStickList get() = errorLayout
val HomeScreenBinding.clResultChangeTips get() = errorLayout
val HomeScreenBinding.clResultChangeStickers get() = emptyLayout
val HomeScreenBinding.tvOutSideTip get() = priceText
val HomeScreenBinding.ivPanelClose get() = prevImage
val HomeScreenBinding.ivArrow get() = shareImage
val HomeScreenBinding.ivBottomArrow get() = shareImage
val HomeScreenBinding.ivBackEnd get() = nextImage
val HomeScreenBinding.ivBack get() = closeImage
val HomeScreenBinding.ivAddBackground get() = logoImage
val HomeScreenBinding.tvAddBackground get() = titleText
val HomeScreenBinding.tvBackEndStatus get() = subtitleText
val HomeScreenBinding.statusBarSpace get() = topSpace
val HomeScreenBinding.titleSpace get() = bottomSpace
val HomeScreenBinding.transparentView get() = hintImage
val HomeScreenBinding.svImagePreview get() = moreImage
val HomeScreenBinding.clAddBackground get() = toolbarLayout
val HomeScreenBinding.clBottomPanelMenu get() = footerLayout
val HomeScreenBinding.clBottomPanel: FrameLayout get() = rootLayout.findViewById<FrameLayout>(R.id.ll_bottom_panel)!!
val HomeScreenBinding.tvTitle: TextView get() = rootLayout.findViewById<TextView>(R.id.tv_title)!!
// The bottom menu's entries.
val HomeScreenBinding.flBackgroundMenu get() = contentLayout
val HomeScreenBinding.clGoodsMenu get() = listLayout
val HomeScreenBinding.clTextMenu get() = categoryLayout
val HomeScreenBinding.clMannequinMenu get() = bannerLayout
val HomeScreenBinding.clDynamicStickersMenu get() = searchLayout
val HomeScreenBinding.clStickerMenu get() = actionFrame
val HomeScreenBinding.clLocalBackgroundMenu get() = loadingLayout

var app.sticker.CircleSticker.iconEvent: app.sticker2.StickerActionListener?
    get() = listener
    set(value) { listener = value }

// The audio flag of a video cut-out, toggled as the sticker's checked state.
var app.sticker.StickerItem.isChecked: Boolean
    get() = mirrored
    set(value) { mirrored = value }
var StickerView.isTopTextVisible: Boolean
    get() = textMode
    set(value) { textMode = value }
var StickerView.isLocked: Boolean
    get() = !isEnabled
    set(value) { isEnabled = !value }

// A mannequin's picture, its video and the sticker data kept for it.
val MannequinBean.firstPath get() = pictureUrl
val MannequinBean.secondPath get() = videoUrl
val MannequinBean.type get() = pictureType
val MannequinBean.source get() = pictureUrl

// One cached segmented video: its transparent video, its frames and its preview.
typealias SegmentVideoFiles = SegmentVideo
val SegmentVideo.videoFile get() = transparentVideo
val SegmentVideo.frameFile get() = java.io.File(videoFolder, "frames")
val SegmentVideo.previewFile get() = transparentWebp

/** Cancels and forgets the job kept under key. */
fun MutableMap<String, kotlinx.coroutines.Job>.cancel(key: String) { remove(key)?.cancel() }

// The layer list row's names.
val app.binding.main.ItemResultChangeStickersManagerBinding.ivSticker get() = sivSticker
val app.binding.main.ItemResultChangeStickersManagerBinding.watchIcon get() = ivWatch
val StickerBean.isSoundOn get() = isAudioEnable
val app.binding.main.FrameImageOnlyBinding.ivImageBg get() = imageView

typealias BackgroundItem = ImageDealBean

/** A load that answered with no data. */
class NoDataException : Exception("no data")

/** A list that came back empty. */
class EmptyListException : Exception("empty list")

val ImageDealBean.maskBgColor get() = imageColor
val HomeScreenBinding.backgroundTab get() = filterLayout
val ImageDealBean.path get() = backImage

/** The event that selects the transparent (first) pure colour. */
class SelectEvent

val app.binding.main.ItemImageEditResourceNormalBinding.contentLayout get() = rootView
val app.binding.main.ShimmerPlaceholderBinding.mbPlaceholder6 get() = lastPlaceholder

// The video export's names for a sticker's flip, tags and audio flag.
val Sticker.isFlippedHorizontally get() = flippedHorizontally
fun Sticker.getTags() = tags
fun Sticker.getTag() = tag
val app.sticker.StickerItem.isMirroredVideo get() = mirrored
