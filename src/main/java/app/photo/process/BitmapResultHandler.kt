package app.photo.process

import android.graphics.Bitmap
import app.image.setVisible
import app.misc.DispatchRunnable2
import com.valnonix.ai.camera.ui.photo.TransformImageActivity

class BitmapResultHandler(
    private val activity: TransformImageActivity
) : (Bitmap?) -> Unit {

    override fun invoke(bitmap: Bitmap?) {
        val host = activity
        // A bitmap switches to the compare view; null falls back to the plain photo.
        if (bitmap != null) {
            host.getBinding().ivPhoto.setVisible(false)
            host.getBinding().compareView.setVisible(true)
            // Posted to the view's queue instead of running at once.
            host.getBinding().compareView.post(DispatchRunnable2(3, host, bitmap))
        } else {
            host.getBinding().ivPhoto.setVisible(true)
            host.getBinding().compareView.setVisible(false)
        }
    }
}
