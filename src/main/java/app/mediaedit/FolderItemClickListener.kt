package app.mediaedit

import app.avatar.result.BackgroundMediaEditFragment
import app.image.hideView
import app.image.showToast
import app.media.LocalMedia
import app.mimetype.MediaTypes
import app.util2.AppUtilsKt.Companion.pickPictures
import app.util2.AppUtilsKt.Companion.pickPicturesWithOptions
import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity
import com.xagz.camera.baibian.R

class FolderItemClickListener(
    private val activity: MediaEditActivity
) : BackgroundMediaEditFragment.MediaSelectListener {
    override fun onTabSelected(index: Int) {
        when (index) {
            1 -> {
                activity.pickPicturesWithOptions(mode = 2) {
                }
            }
            0 -> {
                activity.pickPicturesWithOptions(callback = GalleryPickCallback(activity))
                activity.binding.run {
                    // Choosing the gallery tab hides the background sound controls.
                    tvBgSoundControl.hideView()
                    ivBackgroundSound.hideView()
                }
            }
        }
    }

    override fun onMediaSelected(media: LocalMedia) {
        if (MediaTypes.isVideo(media.path)) {
            //video
            if (media.duration < 3000 || media.duration > 180000) {
                activity.showToast(R.string.video_not_satisfy)
            }
        } else {
            activity.binding.run {
                tvBgSoundControl.hideView()
                ivBackgroundSound.hideView()
            }
            // This built-in asset tile opens the picture picker instead of being applied as an
            // image.
            if ("file:///android_asset/no_net_img/diy_bg_take_photo.png" == (media.url)) {
                activity.pickPictures(
                    callback = MediaEditInitializer(activity)
                )
            } else {
                MediaEditActivity.onImagePicked(activity, media.url)
            }
        }
    }

    /**
     * Clearing the selection reopens the picture picker.
     */
    override fun onClearSelection() {
        activity.pickPictures(
            callback = MediaEditInitializer(activity)
        )
    }
}
