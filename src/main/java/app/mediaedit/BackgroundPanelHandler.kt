/*
 * Switches the editing activity's backdrop when the background panel reports a choice. A colour
 * bean is painted as a flat bitmap into both background views. An image or video bean either plays
 * the background video or loads the image into both views and restores any foreground sticker.
 * Both bean paths store the bean on the activity, clear the old foreground sticker, fit the card
 * to 9:16 and refresh the resolution button last. A tag selection records the tag and opens the
 * background tab.
 */
package app.mediaedit

import android.graphics.drawable.ColorDrawable
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.lifecycleScope
import app.avatar.result.BackgroundPanelFragment
import app.image.ImageLoader
import app.image.ViewUtils
import app.image.logDebug
import app.image.snapshot
import app.util2.AppUtilsKt.Companion.getAppContext
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.Glide
import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity
import kotlinx.coroutines.launch

class BackgroundPanelHandler(
    private val activity: MediaEditActivity,
) : BackgroundPanelFragment.Listener {


    /**
     * Colour path: a solid colour has no sound, so the video and both sound controls are hidden
     * before painting.
     */
    override fun onBeanChanged(bean: ImageDealBean) {
        activity.hideBackgroundVideo()
        ViewUtils.hide(activity.binding.tvBgSoundControl)
        ViewUtils.hide(activity.binding.ivBackgroundSound)
        ViewUtils.adjustAspectRatio(
            activity.binding.cardView,
            widthRatio = 9,
            heightRatio = 16,
            container = activity.binding.root
        )
        activity.imageDealBean = bean
        val source = ColorDrawable(bean.imageColor)
        // The bitmap is sized from the view's current width and height, so the view must already
        // be laid out, because Bitmap.createBitmap rejects a zero dimension.
        val bitmap = source.toBitmap(
            activity.binding.ivUseBackground.width,
            activity.binding.ivUseBackground.height
        )
        activity.binding.ivUseBackground.setImageBitmap(bitmap)
        // The same bitmap instance backs both views, so they always show the same colour.
        activity.binding.sivBackground.setImageBitmap(bitmap)
        // Removes the foreground sticker left by a previously chosen image bean.
        activity.binding.svImageDeal.setForegroundSticker(null)
        activity.updateResolutionButton()
    }

    override fun onTagSelected(tagId: Long) {
        // The tag id is stored in lastTimestamp as it stands.
        activity.lastTimestamp = tagId
        activity.onBottomPanelClick(activity.binding.backgroundTab.id)
        // showAddLocalBackground runs only on a selection made while isEditing is false, and the
        // flag is set first so a quick second selection does not repeat it.
        if (!activity.isEditing) {
            activity.isEditing = true
            activity.showAddLocalBackground(activity)
        }
    }

    override fun onBeanUpdated(bean: ImageDealBean) {
        // Compared before the next line overwrites the stored bean. It is true when the incoming
        // bean differs from the current one, and it is passed on as needReload.
        val videoChange = activity.imageDealBean != bean
        activity.imageDealBean = bean
        activity.binding.svImageDeal.setForegroundSticker(null)
        logDebug(activity.tag, "onAddBgItemClick,bean = $bean")
        ViewUtils.adjustAspectRatio(
            activity.binding.cardView,
            widthRatio = 9,
            heightRatio = 16,
            container = activity.binding.root
        )
        // A non-empty video URL selects the video path. The sound controls are shown only here.
        if (bean.backgroundVideoUrl.isNotEmpty()) {
            ViewUtils.show(activity.binding.tvBgSoundControl)
            ViewUtils.show(activity.binding.ivBackgroundSound)
            activity.playBackgroundVideo(bean.backgroundVideoUrl, needReload = videoChange)
        } else {
            ViewUtils.hide(activity.binding.tvBgSoundControl)
            ViewUtils.hide(activity.binding.ivBackgroundSound)
            activity.hideBackgroundVideo()
            // Cross-fades from a copy of what the view currently shows (Glide frees the earlier
            // load's bitmap). On a first load the drawable is null, so no cross-fade is set up.
            Glide.with(getAppContext())
                .load(bean.backImage)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(
                    RequestOptions().also { transition ->
                        activity.binding.ivUseBackground.drawable?.let {
                            transition.placeholder(it.snapshot(activity.resources))
                        }
                    }
                )
                .into(activity.binding.ivUseBackground)

            // The second view gets no placeholder, so it has no snapshot to cross-fade from.
            Glide.with(getAppContext())
                .load(bean.backImage)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions())
                .into(activity.binding.sivBackground)

            // The foreground drawable is loaded in a coroutine tied to the activity lifecycle. An
            // empty foregroundImage leaves the sticker cleared by the earlier call.
            activity.lifecycleScope.launch {
                if (bean.foregroundImage.isNotEmpty()) {
                    activity.binding.svImageDeal.setForegroundSticker(
                        ImageLoader.loadDrawable(
                            bean.foregroundImage
                        )
                    )
                }
            }
        }
        // Runs right away, before the asynchronous image and foreground loads have finished.
        activity.updateResolutionButton()
    }
}
