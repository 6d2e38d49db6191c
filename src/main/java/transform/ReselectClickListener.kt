package transform

import android.view.View
import android.widget.Checkable
import app.image.getLastClickTime
import app.image.setLastClickTime
import app.photo.process.PhotoSelectedReference
import app.util2.AppUtilsKt.Companion.pickPictures
import com.valnonix.ai.camera.ui.photo.TransformImageActivity

/** "Reselect": takes one new picture with the picker's camera (pickPictures), which then goes through the crop screen. */
class ReselectClickListener(private val view: View, private val activity: TransformImageActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - view.getLastClickTime() > 300 || view is Checkable) {
            view.setLastClickTime(currentTime)
            pickPictures(activity, 1, 1, PhotoSelectedReference(activity))
        }
    }
}
