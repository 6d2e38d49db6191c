/*
 * Handles the transform screen's export button. A click first passes a 300 ms per-view throttle,
 * which Checkable views skip. It then reads resultPath and, in the activity's lifecycle scope,
 * loads that file as a bitmap. It writes the bitmap as a JPEG into the save folder, adds that file
 * to the gallery and shows a success toast.
 */
package transform

import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import androidx.lifecycle.lifecycleScope
import app.image.BitmapUtils
import app.image.ImageLoader
import app.image.UiUtils
import app.image.ViewUtils
import app.image.getLastClickTime
import app.image.setLastClickTime
import app.media.MediaUtils
import com.valnonix.ai.camera.ui.photo.TransformImageActivity
import com.xagz.camera.baibian.R
import kotlinx.coroutines.launch

/** Export: saves the transformed picture (resultPath) as a JPEG into the save folder and the gallery. */
class ExportClickListener(private val view: View, private val activity: TransformImageActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - view.getLastClickTime() > 300 || view is Checkable) {
            view.setLastClickTime(currentTime)
            val path = activity.resultPath
            // Nothing has been transformed yet, so the click does nothing, though it has already
            // reset the throttle time.
            if (TextUtils.isEmpty(path)) return
            activity.lifecycleScope.launch {
                // If the file cannot be decoded, the job ends here with no save and no toast.
                val bitmap = ImageLoader.loadBitmap(path) ?: return@launch
                val file = BitmapUtils.saveJpeg(bitmap, ViewUtils.saveDirPath(activity))
                MediaUtils.saveImageToGallery(activity, file)
                UiUtils.showToast(R.string.common_save_success)
            }
        }
    }
}
