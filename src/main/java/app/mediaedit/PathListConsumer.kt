/*
 * Passes only the first path in the picker's result list to the activity, and an empty list does
 * nothing.
 */
package app.mediaedit

import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity

class PathListConsumer(private val activity: MediaEditActivity) : (List<String>) -> Unit {

    override fun invoke(paths: List<String>) {
        paths.firstOrNull()?.let { path ->
            MediaEditActivity.onImagePicked(activity, path)
        }
    }
}
