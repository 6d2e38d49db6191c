/*
 * Adapts a plain (Any?) -> Unit function into a LiveData Observer, so a lambda can be passed to
 * observe and receive each changed value.
 */
package app.mediaedit

import app.avatar.result.BackgroundPanelFragment
import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity
import com.valnonix.ai.camera.ui.photo.TransformImageActivity

class ActivityObserver(private val code: Int, private val processor: (Any?) -> Unit) : androidx.lifecycle.Observer<Any?> {

    override fun onChanged(value: Any?) {
        // Every branch, including any code other than 0 or 1, calls processor with the value
        // unchanged, so what the observer delivers does not depend on code.
        when (code) {
            0 -> {
                val left = MediaEditActivity.DEFAULT_VALUE
                processor(value)
            }
            1 -> {
                val left = BackgroundPanelFragment.DEFAULT_INDEX
                processor(value)
            }
            else -> {
                val left = TransformImageActivity.DEFAULT_STATE
                processor(value)
            }
        }
    }

}
