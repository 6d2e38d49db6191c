package app.mediaedit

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

/** The colour list's selection flag, read and written as `select`. */
var TextColorBean.select: Boolean
    get() = isSelect
    set(value) { isSelect = value }

val app.ui.mediaedit.TextColorAdapter.data get() = items

val TextStyleFragment.editSession get() = editorSession
