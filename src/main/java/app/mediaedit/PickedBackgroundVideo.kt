package app.mediaedit

import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity

/**
 * A gallery video chosen as the background: it plays in the card with its sound controls shown,
 * and the background becomes a video (type 3), which the save sends to the video export.
 */
class PickedBackgroundVideo(private val activity: MediaEditActivity) : (List<String>) -> Unit {
    override fun invoke(paths: List<String>) {
        val path = paths.firstOrNull() ?: return
        activity.playBackgroundVideo(path, true)
        activity.binding.tvBgSoundControl.visibility = android.view.View.VISIBLE
        activity.binding.ivBackgroundSound.visibility = android.view.View.VISIBLE
        activity.imageDealBean = ImageDealBean(null, null, null, 2, null, 0, false, 3, path)
        activity.updateResolutionButton()
    }
}
