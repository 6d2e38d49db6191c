/*
 * Adapts a plain (Any?) -> Unit function into a LiveData Observer, letting a lambda be passed to
 * observe for each new value.
 */
package app.mediaedit

import app.mine.OpenRecordsFragment
import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity
import com.valnonix.ai.camera.ui.photo.TransformImageActivity

class PhotoObserver(private val code: Int, private val processor: (Any?) -> Unit) : androidx.lifecycle.Observer<Any?> {

    override fun onChanged(value: Any?) {
        // Whether code is 0, 1 or anything else, processor receives the value unchanged, so code
        // has no effect on what is delivered.
        when (code) {
            0 -> {
                val left = MediaEditActivity.DEFAULT_VALUE
                processor(value)
            }
            1 -> {
                val left = OpenRecordsFragment.requestCode
                processor(value)
            }
            else -> {
                val left = TransformImageActivity.DEFAULT_STATE
                processor(value)
            }
        }
    }

}
