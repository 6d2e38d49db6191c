/*
 * Swaps the photo area between the plain image and the compare view as the processed bitmap
 * arrives or is cleared to null.
 */
package app.photo.process

import android.graphics.Bitmap
import app.image.setVisible
import com.valnonix.ai.camera.ui.photo.TransformImageActivity

class BitmapResultHandler(
    private val activity: TransformImageActivity
) : (Bitmap?) -> Unit {

    override fun invoke(bitmap: Bitmap?) {
        val host = activity
        if (bitmap != null) {
            host.binding.ivPhoto.setVisible(false)
            host.binding.compareView.setVisible(true)
            // Posted so setBitmaps and the animation run on a later pass of the UI thread, after
            // the view has just been made visible.
            host.binding.compareView.post {
                // The source picture must already be loaded; the !! throws otherwise.
                host.binding.compareView.setBitmaps(host.viewModel.bitmap.value!!, bitmap)
                host.binding.compareView.startAnimation()
            }
        } else {
            host.binding.ivPhoto.setVisible(true)
            host.binding.compareView.setVisible(false)
        }
    }
}
