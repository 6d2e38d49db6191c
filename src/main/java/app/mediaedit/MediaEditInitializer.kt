/*
 * Resets the media edit screen for a new background taken from the first string of a list, which
 * Glide then loads as the image source. It selects the local-background option, sizes the card to
 * 9:16 and installs a fresh ImageDealBean built from that source. It then posts the activity's
 * last timestamp, clears the foreground sticker and hides the background video and sound controls.
 * Finally it loads the same source into two views: one cross-fades from a copy of its old image,
 * the other loads without a placeholder.
 */
package app.mediaedit

import app.image.adjustAspectRatio
import app.image.snapshot
import app.image.hide
import app.image.isLogEnabled
import app.log.Logger
import app.util2.AppUtilsKt.Companion.getAppContext
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity

internal class MediaEditInitializer(
    private val activity : MediaEditActivity
) : Function1<List<String>, Unit> {
    override fun invoke(list : List<String>) {
        // Only the first entry is used, and an empty list leaves the activity untouched.
        list.firstOrNull()?.apply {
            val tag = activity.logTag
            if (isLogEnabled()) {
                // The logged 9 and 16 are fixed text that mirror the adjustAspectRatio arguments
                // below.
                Logger.debug("[${tag ?: "CYLADOR_TAG"}] camera width: 9, height: 16")
            }
            // 设置默认选中为背景替换
            activity.showAddLocalBackground(activity)
            // 背景 9:16
            activity.binding.cardView.adjustAspectRatio(9, 16, activity.binding.root)
            // 初始化修图操作类
            activity.imageDealBean = ImageDealBean(
                this,
                "",
                "",
                2,
                "",
                0,
                false,
                0,
                null
            )
            // postValue hands the timestamp to observers later on the main thread, not during this
            // call.
            activity.viewModel.timeLiveData2.postValue(activity.lastTimestamp)
            activity.binding.svImageDeal.setForegroundSticker(null)
            activity.hideBackgroundVideo()
            // 默认关闭背景音
            activity.binding.tvBgSoundControl.hide()
            activity.binding.ivBackgroundSound.hide()
            // 以当前图片作为占位图加载新背景
            Glide.with(getAppContext()).load(this)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions().apply {
                    // A copy of the image shown now is the placeholder, so the cross-fade starts from
                    // the old background; with no drawable yet, no placeholder is set.
                    activity.binding.ivUseBackground.drawable?.let { placeholder(it.snapshot(activity.resources)) }
                })
                .into(activity.binding.ivUseBackground)
            // 背景图
            Glide.with(getAppContext()).load(this)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions())
                .into(activity.binding.sivBackground)
        }
    }
}
