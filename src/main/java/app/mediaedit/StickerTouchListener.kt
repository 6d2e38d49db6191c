/*
 * Passes a press on a row's drag handle to a callback on touch down.
 */
package app.mediaedit

import android.view.MotionEvent
import android.view.View

class StickerTouchListener(
    private val callback: ((StickerViewHolder) -> Unit)?,
    private val holder: StickerViewHolder
) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            callback?.invoke(holder)
        }
        // Returning true consumes every event, so the handle never gets click handling.
        return true
    }
}
