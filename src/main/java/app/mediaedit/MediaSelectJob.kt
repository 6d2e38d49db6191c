/*
 * Opens a segmentation result dialog for the given paths and adds each returned sticker to the
 * edit activity, choosing how to add it by sticker type.
 */
package app.mediaedit

import app.detect.SegResultFragment
import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity

class MediaSelectJob(
    private val paths: List<String>,
    private val activity: MediaEditActivity
) {
    fun run() {
        val dialog = SegResultFragment.newInstance(
            ArrayList(paths),
            false
        )
        // Type 0 is added by path and type 1 as a file; any other type is skipped.
        dialog.onPathsReady = { items ->
            items.forEach { sticker ->
                when (sticker.type) {
                    0 -> {
                        activity.addStickerFromPath(sticker.path)
                    }
                    1 -> {
                        activity.addStickerFromFile(sticker.path)
                    }
                }
            }
        }

        dialog.onFailure = { }
        dialog.show(activity.supportFragmentManager, activity.tag)
    }
}
