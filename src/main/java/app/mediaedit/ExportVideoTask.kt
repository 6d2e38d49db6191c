/*
 * Gathers the editor's current state into export parameters and opens the video output dialog with
 * them. export is a suspend function. It shows a loading dialog, deselects the active sticker,
 * snapshots the sticker view, composes that frame through the view model and saves it as a preview
 * file. Each sticker then becomes an input according to its kind, and video stickers also add
 * video/frame path pairs. The background, foreground, view size, level, resolution and bitrate
 * come next. Last, it dismisses the loader and hands the params to VideoOutDialogFragment through
 * a static field and the preview path through the fragment arguments.
 */
package app.mediaedit

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.text.TextUtils
import android.util.Size
import androidx.core.graphics.drawable.toBitmap
import androidx.core.os.bundleOf
import androidx.core.view.drawToBitmap
import app.avatar.result.VideoOutDialogFragment
import app.image.ImageLoader
import app.image.ViewUtils
import app.image.logDebug
import app.image.saveBitmap
import app.media.input.BitmapInput
import app.media.input.ConfigInput
import app.media.input.ExportParams
import app.media.input.StickerVideoInput
import app.media.input.VideoInput
import app.sticker.StickerItem
import app.util2.AppUtilsKt.Companion.getAppContext
import app.sticker.TextSticker2 as TextSticker
import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity
import com.xagz.camera.baibian.R

class ExportVideoTask(
    private val bean: ImageDealBean,
    private val activity: MediaEditActivity,
) {


    suspend fun export() {
        logDebug(activity.tag, "videoEdit tvSaveCurrent onClick, $bean")
        val stickers = activity.binding.svImageDeal.stickers
        val loading = activity.loadingDialogDelegate.value
        loading.show(activity.supportFragmentManager, activity.tag)

        // Clears the selection first, so the snapshot below is drawn with no sticker selected.
        activity.binding.svImageDeal.setCurrentSticker(null)
        val posi = activity.binding.playerView.exoPlayer.currentPosition
        // drawToBitmap throws IllegalStateException if the view has not been laid out.
        val frame = activity.binding.svImageDeal.drawToBitmap()
        val composed = activity.viewModel.composeFrame(bean, frame)
        val path = ViewUtils.tempFilePath(getAppContext())
        val screenShop = saveBitmap(composed, path)

        val params = ExportParams.ExportParamsBuilder()

        if (stickers.isNotEmpty()) {

            // Iterates over a copy of the list. Inputs are added in sticker-list order.
            stickers.toMutableList()
                .forEach { sticker ->

                    val v = sticker.isFlippedHorizontally
                    val m = sticker.matrix
                    // Every sticker must have a drawable, even kinds that never use it. A null one
                    // throws here before its kind is checked.
                    val drawable = sticker.drawable!!
                    val bounds = sticker.bounds
                    // Each input gets its own Matrix copy, so later edits to the sticker's matrix
                    // do not change the params.
                    val newM = Matrix(m)
                    // A kind-four sticker without the VideoExtData tag is dropped entirely, with
                    // no bitmap fallback. A kind-four sticker that is not a StickerItem falls
                    // through to the later branches.
                    if (sticker.isKindFour && sticker is StickerItem) {
                        val stickerTag =
                            sticker.getTags()?.get(R.id.id_video_ext_data) as VideoExtData?
                        if (stickerTag != null) {
                            params.inputs.add(
                                StickerVideoInput(
                                    stickerTag.videoPath,
                                    newM,
                                    Size(sticker.intrinsicWidth, sticker.intrinsicHeight),
                                    stickerTag.times, v, sticker.isMirroredVideo
                                )
                            )
                        }
                    } else if (sticker.isKindTwo) {
                        // Kind two is assumed to be a TextSticker2. Any other class throws
                        // ClassCastException.
                        val t = sticker as TextSticker
                        val textStyle = t.config
                        params.inputs.add(ConfigInput(textStyle, newM, v))
                    } else if (sticker.isKindFive) {
                        // The view tag is used as the video path. A null or empty tag skips the
                        // sticker.
                        val videoTag = sticker.getTag() as String?
                        if (!TextUtils.isEmpty(videoTag)) {
                            params.inputs.add(VideoInput(videoTag!!, newM, v))
                        }
                    } else {
                        // The drawable is rasterised at its bounds, truncated to whole pixels. For
                        // example, bounds of 120.7 by 80.2 give a 120 by 80 bitmap.
                        val bitmap = drawable.toBitmap(
                            bounds.width().toInt(),
                            bounds.height().toInt()
                        )
                        params.inputs.add(BitmapInput(bitmap, newM, v))
                    }
                }

            // A second pass pairs videoPath with framePath for kind-four stickers. Unlike the
            // first pass, it does not require StickerItem.
            stickers.filter { it.isKindFour }
                .map { sti ->
                    val stickerTag =
                        sti.getTags()?.get(R.id.id_video_ext_data) as VideoExtData?
                    if (stickerTag != null) {
                        stickerTag.videoPath to stickerTag.framePath
                    } else {
                        null
                    }
                }
                .filterNotNull()
                .onEach {
                    params.pairs.add(it)
                }
        }

        // An empty backImage gives a 720 by 1280 (9:16) solid-colour bitmap. Otherwise loadBitmap
        // may yield null.
        val backBitmap: Bitmap? = if (TextUtils.isEmpty(bean.backImage)) {
            val source = ColorDrawable(bean.imageColor)
            val bitmap = source
                .toBitmap(
                    720,
                    1280
                )
            bitmap
        } else {
            ImageLoader.loadBitmap(
                bean.backImage
            )
        }
        // Source type 3 uses the background video instead of a background bitmap
        if (bean.sourceType == 3) {
            // With source type 3 and an empty URL, neither a background video nor a bitmap is set.
            if (bean.backgroundVideoUrl.isNotEmpty()) {
                val p = bean.backgroundVideoUrl
                // The selected state of the background sound button is forwarded as
                // backgroundSelected.
                val s = activity.binding.ivBackgroundSound.isSelected
                params.backgroundPath = p
                params.backgroundSelected = s
            }
        } else if (backBitmap != null) {
            params.backgroundBitmap = backBitmap
        }
        // An empty foregroundImage becomes null, so no load is attempted.
        var backgroundForegroundBitmap =
            if (TextUtils.isEmpty(bean.foregroundImage)) null else bean.foregroundImage
        val foregroundBitmap = backgroundForegroundBitmap?.let {
            ImageLoader.loadBitmap(it)
        }
        if (foregroundBitmap != null) {
            params.foregroundBitmap = foregroundBitmap
        }
        val w = activity.binding.svImageDeal.width
        val h = activity.binding.svImageDeal.height
        params.stickerViewSize = Size(w, h)
        params.level = bean.level
        params.resolution = activity.viewModel.resolution
        params.bitrate = activity.viewModel.bitrate

        (activity.loadingDialogDelegate.value).dismissSafely()
        // The saved preview path travels in the fragment arguments, with pid 0.
        val o = VideoOutParamsExt(screenShop.path, pid = 0)
        // The built params go through a static field rather than the bundle, so this assignment
        // must come before show.
        VideoOutDialogFragment.sLogger = ExportParams(params)
        val fragment = VideoOutDialogFragment().apply {
            arguments = bundleOf(
                "video_out_params_ext" to o,
            )
            onShowCallback = {
            }
            onDismissCallback = {
            }
        }
        // Using uptimeMillis as the tag gives each dialog its own fragment tag.
        fragment.show(
            activity.supportFragmentManager, "${SystemClock.uptimeMillis()}"
        )
    }
}
