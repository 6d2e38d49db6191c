/*
 * Forwards every observed value unchanged to the callback, once per change, for kind 0 and every
 * other kind alike.
 */
package app.ui

import androidx.lifecycle.Observer
import com.valnonix.ai.camera.ui.inpaint.PhotoInPaintActivity

class ToggleObserver(@JvmField val kind: Int, @JvmField val callback: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val defaultPayType = MemberPayFragment.DEFAULT_PAY_TYPE
                callback(value)
            }
            else -> {
                val defaultIndex = PhotoInPaintActivity.DEFAULT_INDEX
                callback(value)
            }
        }
    }
}
