/*
 * Callback that rebuilds the layout of the activity's selected sticker, if there is one, and
 * redraws the sticker view.
 */
package app.mediaedit

import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity

class TimelineRefreshCallback(val activity: MediaEditActivity) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        val p = it as Long?
        activity.selectedSticker?.rebuildLayout()
        activity.binding.stickerView.invalidate()
    }
}
