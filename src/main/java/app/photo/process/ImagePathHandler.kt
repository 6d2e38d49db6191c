package app.photo.process

import android.text.TextUtils
import app.image.setVisible
import com.valnonix.ai.camera.ui.photo.TransformImageActivity

class ImagePathHandler(
    private val activity: TransformImageActivity
) : (String?) -> Unit {

    override fun invoke(path: String?) {
        val host = activity
        // A null or empty path changes nothing; otherwise the plain photo returns and savedPath is
        // cleared.
        if (!TextUtils.isEmpty(path)) {
            host.getBinding().ivPhoto.setVisible(true)
            host.getBinding().compareView.setVisible(false)
            host.savedPath = ""
        }
    }
}
