/*
 * Reacts to what the user chooses in the background media folder fragment. A tab switch opens a
 * picker. Tab 1 uses mode 2 and sends the path list to PickedBackgroundVideo. Tab 0 sends it to
 * PathListConsumer and hides the background sound controls. A tapped item whose MIME type is video
 * must pass a duration check before it becomes the background. Any other item hides the sound
 * controls and is applied as a picked image.
 */
package app.mediaedit

import app.avatar.result.BackgroundMediaEditFragment
import app.image.hideView
import app.image.showToast
import com.luck.picture.lib.entity.LocalMedia
import app.util.MediaUtils as MediaTypes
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
                pickPicturesWithOptions(activity, maxCount = 1, mode = 2) {
                    PickedBackgroundVideo(activity)(it as List<String>)
                }
            }
            0 -> {
                pickPicturesWithOptions(activity, maxCount = 1) { PathListConsumer(activity)(it as List<String>) }
                activity.binding.run {
                    tvBgSoundControl.hideView()
                    ivBackgroundSound.hideView()
                }
            }
        }
    }

    override fun onMediaSelected(media: LocalMedia) {
        if (MediaTypes.isVideo(media.mimeType)) {
            //video
            if (media.duration < 3000 || media.duration > 180000) {
                activity.showToast(R.string.video_not_satisfy)
            } else {
                // realPath is used when it is present, and path when it is null.
                PickedBackgroundVideo(activity)(listOf(media.realPath ?: media.path))
            }
        } else {
            activity.binding.run {
                tvBgSoundControl.hideView()
                ivBackgroundSound.hideView()
            }
            // The bundled take-photo asset entry is not applied as an image. Tapping it opens the
            // general picker, and the result goes to MediaEditInitializer.
            if ("file:///android_asset/no_net_img/diy_bg_take_photo.png" == (media.path)) {
                pickPictures(activity, onResult = { MediaEditInitializer(activity)(it as List<String>) })
            } else {
                MediaEditActivity.onImagePicked(activity, media.realPath ?: media.path)
            }
        }
    }

    /**
     * Clearing the selection also opens the general picker and sends its result to
     * MediaEditInitializer.
     */
    override fun onClearSelection() {
        pickPictures(activity, onResult = { MediaEditInitializer(activity)(it as List<String>) })
    }
}
