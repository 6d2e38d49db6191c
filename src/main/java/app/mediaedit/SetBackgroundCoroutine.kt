/*
 * Sets a local image as the editor background. The image is decoded only to read its size.
 * Missing, zero-sized or extreme-aspect images are rejected with a toast. Otherwise the activity's
 * pending task is cancelled, the edit state and foreground sticker are reset, the background video
 * is hidden, and the image is loaded into two image views.
 */
package app.mediaedit

import app.image.ImageLoader
import app.image.ViewUtils
import app.image.isLogEnabled
import app.image.showToast
import app.log.Logger
import app.util2.AppUtilsKt.Companion.getAppContext
import com.bumptech.glide.Glide
import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity
import kotlinx.coroutines.CoroutineScope
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions

internal class SetBackgroundCoroutine(private val path: String?, private val activity: MediaEditActivity) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Throws if path is null; a null bitmap from the loader is treated as a missing file.
        val dimens = ImageLoader.loadBitmap(path!!)?.let {
            it.width to it.height
        }
        if (dimens == null) {
            activity.showToast(com.xagz.camera.baibian.R.string.file_not_exist)
        } else {
            val (width, height) = dimens
            if (height.toDouble() == 0.toDouble() || width.toDouble() == 0.toDouble()) {
                activity.showToast(com.xagz.camera.baibian.R.string.image_not_satisfy)
            } else {
                // The task is cancelled once the size is non-zero, even if the ratio check below
                // then rejects the image.
                activity.viewModel.tasks.cancel(activity.taskKey)
                val ratio = width.toDouble() / height.toDouble()

                // Accepts width-to-height ratios from 1:5 to 5:1 inclusive; for example, 1000x250
                // gives 4.0 and passes, while 1200x200 gives 6.0 and is rejected.
                if (ratio < 0.2 || ratio > 5.0) {
                    activity.showToast(com.xagz.camera.baibian.R.string.image_not_satisfy)
                } else {
                    val tag = activity.logTag
                    if (isLogEnabled()) {
                        val message = "picture width: $width, height: $height"
                        Logger.log("[${tag ?: "CYLADOR_TAG"}] $message")
                    }
                    activity.imageDealBean = ImageDealBean(path, "", "", 2, "", 0, false, 0, null)
                    ViewUtils.fitToRatio(activity.binding.cardView, width, height, activity.binding.root)
                    activity.binding.foregroundSticker.setForegroundSticker(null)
                    activity.hideBackgroundVideo()
                    Glide.with(getAppContext()).load(path!!)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(RequestOptions()).into(activity.binding.ivUseBackground)
                    Glide.with(getAppContext()).load(path)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(RequestOptions()).into(activity.binding.sivBackground)
                }
            }
            // Loading is dismissed after every decoded bitmap, including the zero-size and ratio
            // rejections, but not after the missing-file toast.
            activity.dismissLoading()
        }
    }

}
