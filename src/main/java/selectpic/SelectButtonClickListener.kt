package selectpic

import android.view.View
import android.widget.Checkable
import app.dialog2.PicSourceDialog
import app.image.getLastClickTime
import app.image.setLastClickTime
import app.selectpic.ui.CameraLoadAction
import app.selectpic.ui.GalleryLoadAction
import com.valnonix.ai.camera.ui.SelectPicActivity

/**
 * Select button: opens the picture-source dialog (camera or gallery); clicks within 300 ms of the
 * last accepted one are dropped, Checkable views are never throttled.
 */
class SelectButtonClickListener(val view: View, val activity: SelectPicActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - view.getLastClickTime() > 300 || view is Checkable) {
            view.setLastClickTime(currentTime)
            PicSourceDialog().apply {
                cameraCallback = CameraLoadAction(this, this@SelectButtonClickListener.activity)
                picCallback = GalleryLoadAction(this, this@SelectButtonClickListener.activity)
            }.show(activity.supportFragmentManager, PicSourceDialog::class.java.name)
        }
    }
}
