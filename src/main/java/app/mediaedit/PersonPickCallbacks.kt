package app.mediaedit

import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity

/** A photo just taken becomes a person sticker through the cut-out. */
class PhotoTakenCallback(private val activity: MediaEditActivity) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(paths: Any?) = cutOut(activity, paths as List<String>)
}

/** Pictures picked from the gallery become person stickers through the cut-out. */
class PicturesPickedCallback(private val activity: MediaEditActivity) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(paths: Any?) = cutOut(activity, paths as List<String>)
}

/** The video picker's result; it holds no screen, so the pick only closes the picker. */
object VideoPickedCallback : (Any?) -> Unit {
    override fun invoke(result: Any?) {}
}

private fun cutOut(activity: MediaEditActivity, paths: List<String>) = MediaSelectJob(paths, activity).run()
