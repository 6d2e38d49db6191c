/*
 * Adapts a plain (Any?) -> Unit function into a LiveData Observer, so a lambda can be registered
 * with observe and handle each new value.
 */
package app.mediaedit

import app.mine.AutoRenewalFragment
import app.avatar.result.DynamicStickersFragment
import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity
import com.valnonix.ai.camera.ui.photo.TransformImageActivity

class ObserverAdapter(private val code: Int, private val handler: (Any?) -> Unit) : androidx.lifecycle.Observer<Any?> {

    override fun onChanged(value: Any?) {
        // All four branches, including any code above 2 or below 0, end in the same call to
        // handler with the value unchanged, so the delivered result is the same whatever code was
        // given.
        when (code) {
            0 -> {
                val left = MediaEditActivity.DEFAULT_VALUE
                handler(value)
            }
            1 -> {
                val left = DynamicStickersFragment.DEFAULT_TAB_INDEX
                handler(value)
            }
            2 -> {
                val left = AutoRenewalFragment.defaultIndex
                handler(value)
            }
            else -> {
                val left = TransformImageActivity.DEFAULT_STATE
                handler(value)
            }
        }
    }

}
