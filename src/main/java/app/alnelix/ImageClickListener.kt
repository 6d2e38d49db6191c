/*
 * Opens the photo viewer for the loaded image. It passes the tapped image view and the icon path
 * held in the view-model state.
 */
package app.alnelix

import android.view.View
import android.widget.Checkable
import app.image.getLastClickTime
import app.image.updateClickTime
import com.valnonix.ai.camera.ui.PhotoActivity
import com.valnonix.ai.camera.ui.paint.detail.AlneLixActivity
import com.google.android.material.imageview.ShapeableImageView

class ImageClickListener(
    view: ShapeableImageView,
    private val activity: AlneLixActivity
) : View.OnClickListener {
    private val view: View = view

    override fun onClick(view: View?) {
        val now = System.currentTimeMillis()
        // ignore repeated clicks within 300 ms
        if (now - this.view.getLastClickTime() > 300L || this.view is Checkable) {
            this.view.updateClickTime(now)

            // The path is read when the tap happens, so a tap before loading ends passes the
            // default icon value.
            PhotoActivity.PhotoNavigator.start(
                activity,
                this.view as ShapeableImageView,
                activity.viewModel.uiState.value.icon
            )
        }
    }
}
