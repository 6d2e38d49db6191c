package croplisteners

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.Checkable
import app.image.showToastText
import app.image.getLastClickTime
import app.image.setLastClickTime
import com.valnonix.ai.camera.ui.imagecrop.ImageCropActivity
import com.yalantis.ucrop.callback.BitmapCropCallback
import java.io.File

/** Taps on one view within 300 ms of the last accepted one are dropped (checkable views always pass). */
abstract class ThrottledClickListener(private val view: View) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (now - view.getLastClickTime() > 300 || view is Checkable) {
            view.setLastClickTime(now)
            onThrottledClick()
        }
    }

    abstract fun onThrottledClick()
}

/** kind 0: the toolbar's back button closes the crop screen without a result. */
class ImageCropPageListener(private val kind: Int, private val activity: ImageCropActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}

/** Loads the picked image into the crop field; the crop is written to a new file in the cache folder. */
class ImageCropLoader(private val activity: ImageCropActivity) : Runnable {
    override fun run() {
        val output = File(activity.cacheDir, "crop_${System.currentTimeMillis()}.jpg")
        activity.cropImageView.setImageUri(Uri.fromFile(File(activity.imagePath)), Uri.fromFile(output))
    }
}

/** Crops and saves the framed part, then returns its path as "param:image_path" (RESULT_OK). */
class ImageCropSubmitListener(view: View, private val activity: ImageCropActivity) : ThrottledClickListener(view) {
    override fun onThrottledClick() {
        activity.cropImageView.cropAndSaveImage(Bitmap.CompressFormat.JPEG, 90, object : BitmapCropCallback {
            override fun onBitmapCropped(resultUri: Uri, offsetX: Int, offsetY: Int) {
                activity.setResult(Activity.RESULT_OK, Intent().putExtra("param:image_path", resultUri.path))
                activity.finish()
            }

            override fun onCropFailure(t: Throwable) {
                showToastText(activity, t.message.orEmpty())
            }
        })
    }
}

/** Back to the picture's own ratio. */
class InitialRatioClickListener(view: View, private val activity: ImageCropActivity) : ThrottledClickListener(view) {
    override fun onThrottledClick() {
        val drawable = activity.cropImageView.drawable ?: return
        activity.applyAspectRatio(drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight)
    }
}

/** The ratio of the phone's screen. */
class UserPhoneRatioClickListener(view: View, private val activity: ImageCropActivity) : ThrottledClickListener(view) {
    override fun onThrottledClick() {
        val metrics = activity.resources.displayMetrics
        activity.applyAspectRatio(metrics.widthPixels.toFloat() / metrics.heightPixels)
    }
}

class SquareRatioClickListener(view: View, private val activity: ImageCropActivity) : ThrottledClickListener(view) {
    override fun onThrottledClick() = activity.applyAspectRatio(1f)
}

class Ratio3x4ClickListener(view: View, private val activity: ImageCropActivity) : ThrottledClickListener(view) {
    override fun onThrottledClick() = activity.applyAspectRatio(3f / 4f)
}

class Ratio4x3ClickListener(view: View, private val activity: ImageCropActivity) : ThrottledClickListener(view) {
    override fun onThrottledClick() = activity.applyAspectRatio(4f / 3f)
}

class Ratio16x9ClickListener(view: View, private val activity: ImageCropActivity) : ThrottledClickListener(view) {
    override fun onThrottledClick() = activity.applyAspectRatio(16f / 9f)
}

class Ratio9x16ClickListener(view: View, private val activity: ImageCropActivity) : ThrottledClickListener(view) {
    override fun onThrottledClick() = activity.applyAspectRatio(9f / 16f)
}
