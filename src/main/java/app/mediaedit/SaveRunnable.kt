package app.mediaedit

import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity

/** The save kept pending by the save button: builds the image or exports the video. */
class SaveRunnable(private val activity: MediaEditActivity) : Runnable {
    override fun run() {
        activity.checkBackgroundImage()
    }
}
