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
            host.binding.ivPhoto.setVisible(false)
            host.binding.compareView.setVisible(true)
            // Posted to the view's queue instead of running at once.
            host.binding.compareView.post(DispatchRunnable2(3, host, bitmap))
        } else {
            host.binding.ivPhoto.setVisible(true)
            host.binding.compareView.setVisible(false)
        }
    }
}
