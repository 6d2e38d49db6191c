/*
 * Shows the edit data's background image in two image views with a cross-fade, then sets its
 * foreground image as the sticker view's foreground sticker. Every value comes from the activity's
 * imageDealBean, which must be non-null or the !! calls throw.
 */
package app.mediaedit

import app.image.ImageLoader
import app.util2.AppUtilsKt.Companion.getAppContext
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.Glide
import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity

/**
 * 应用 数据中的背景
 */
class ApplyBackgroundCoroutine(private val activity: MediaEditActivity) {
  suspend fun run() {
    // Both Glide requests use the application context rather than the activity.
    Glide.with(getAppContext())
      .load(activity.imageDealBean!!.backImage)
      .transition(DrawableTransitionOptions.withCrossFade())
      .apply(RequestOptions())
      .into(activity.binding.ivUseBackground)
    Glide.with(getAppContext())
      .load(activity.imageDealBean!!.backImage)
      .transition(DrawableTransitionOptions.withCrossFade())
      .apply(RequestOptions())
      .into(activity.binding.sivBackground)

    activity.binding.svImageDeal.setForegroundSticker(ImageLoader.loadDrawable(activity.imageDealBean!!.foregroundImage))
  }
}
