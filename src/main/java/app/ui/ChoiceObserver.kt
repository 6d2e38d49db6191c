/*
 * Relays each LiveData change to the callback unchanged, exactly once, whatever the kind.
 */
package app.ui

import androidx.lifecycle.Observer
import app.avatar.result.MannequinFragment
import app.detect.SegResultFragment
import app.feed.CommonFeedFragment
import app.mediaedit.StickerViewHolder

class ChoiceObserver(@JvmField val kind: Int, @JvmField val callback: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // Kinds 0 to 3 each read a static value from a different screen class, and any other kind
        // reads one from SegResultFragment. In every case only value reaches the callback.
        when (kind) {
            0 -> {
                val defaultIndex = MemberFragment2.DEFAULT_INDEX
                callback(value)
                return
            }
            1 -> {
                val defaultTab = CommonFeedFragment.defaultTab
                callback(value)
                return
            }
            2 -> {
                val viewType = StickerViewHolder.VIEW_TYPE
                callback(value)
                return
            }
            3 -> {
                val initialTab = MannequinFragment.initialTab
                callback(value)
                return
            }
            else -> {
                val defaultFlags = SegResultFragment.DEFAULT_FLAGS
                callback(value)
            }
        }
    }
}
