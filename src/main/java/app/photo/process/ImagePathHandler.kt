package app.photo.process

import android.text.TextUtils
import app.image.setVisible
import com.valnonix.ai.camera.ui.photo.TransformImageActivity

class ImagePathHandler(
    private val activity: TransformImageActivity
) : (String?) -> Unit {

    override fun invoke(path: String?) {
        val host = activity
        // A null or empty path changes nothing; otherwise the plain photo returns and resultPath is
        // cleared.
        if (!TextUtils.isEmpty(path)) {
            host.binding.ivPhoto.setVisible(true)
            host.binding.compareView.setVisible(false)
            host.resultPath = ""
        }
    }
}
