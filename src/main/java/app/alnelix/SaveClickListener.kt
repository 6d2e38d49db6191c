/*
 * Saves the loaded image to the gallery. It loads the icon as a bitmap, writes a JPEG under a name
 * generated for the activity, passes the result to the media helper, then shows a toast. All of
 * this runs in the view model's scope.
 */
package app.alnelix

import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.viewModelScope
import app.image.BitmapUtils
import app.image.ImageLoader
import app.image.generateFileName
import app.image.getLastClickTime
import app.image.showToast
import app.image.updateClickTime
import app.media.MediaUtils
import com.valnonix.ai.camera.ui.paint.detail.AlneLixActivity
import com.xagz.camera.baibian.R
import kotlinx.coroutines.launch

class SaveClickListener(
    view: LinearLayoutCompat,
    private val activity: AlneLixActivity
) : View.OnClickListener {
    private val view: View = view

    override fun onClick(view: View?) {
        val now = System.currentTimeMillis()
        // ignore repeated clicks within 300 ms
        if (now - this.view.getLastClickTime() > 300L || this.view is Checkable) {
            this.view.updateClickTime(now)

            this.view.apply {
                this as LinearLayoutCompat
                activity.viewModel.viewModelScope.launch {
                    val bitmap = ImageLoader.loadBitmap(activity.viewModel.uiState.value.icon)

                    // A null bitmap ends the job silently, with no file and no toast.
                    if (bitmap != null) {
                        val fileName = generateFileName(activity)
                        // If saveJpeg returns null, the gallery step and the toast are both
                        // skipped. Inside apply, this is the saved result, not the view.
                        BitmapUtils.saveJpeg(bitmap, fileName)?.apply {
                            MediaUtils.saveImageToGallery(activity, this)

                            // The toast is shown directly instead of through downloadSuccess, so
                            // the renderer's download toast is not triggered.
                            R.string.paint_detail_download_success.showToast()
                        }
                    }
                }
            }
        }
    }
}
