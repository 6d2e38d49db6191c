/*
 * After a 300 ms throttle, opens the current generated image full screen in PhotoActivity. The
 * tapped image view is used as the shared element for the transition.
 */
package app.imagegen

import android.view.View
import android.widget.Checkable
import app.image.ViewUtils
import com.valnonix.ai.camera.ui.PhotoActivity
import com.valnonix.ai.camera.ui.paint.finish.PaintFinishActivity
import com.google.android.material.imageview.ShapeableImageView

/**
 * Throttled (300 ms) click that opens the generated image in [PhotoActivity].
 */
class PhotoPreviewClickListener
constructor(
    val view: ShapeableImageView,
    val activity: PaintFinishActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val currentClickTime = System.currentTimeMillis()
        // Checkable views skip the time check and pass on every tap.
        if (currentClickTime - ViewUtils.getLastClickTime(view) > 300 || view is Checkable) {
            // 更新上次点击时间
            ViewUtils.setLastClickTime(view, currentClickTime)
            // The icon is read from the view model's state at click time, so the latest generated
            // image is shown.
            val icon: String? = activity.viewModel.uiState.value.icon
            // A null icon is passed as an empty string.
            PhotoActivity.PhotoNavigator.start(context = activity, sharedElement = view, imageUrl = icon.orEmpty())
        }
    }
}
