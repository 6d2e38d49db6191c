package dialogclick

import android.view.View
import android.widget.Checkable
import app.image.getLastClickTime
import app.image.setLastClickTime
import com.valnonix.ai.camera.ui.dialog.SelectPictureDialogView

/** Runs action unless the view was clicked within the last 300 ms; Checkable views are never throttled. */
private inline fun View.throttled(action: () -> Unit) {
    val now = System.currentTimeMillis()
    if (now - getLastClickTime() > 300 || this is Checkable) {
        setLastClickTime(now)
        action()
    }
}

/** Camera target of the picture dialog: hands over to its camera callback. */
class CameraClickListener(private val view: View, private val dialog: SelectPictureDialogView) : View.OnClickListener {
    override fun onClick(v: View) = view.throttled { dialog.getOnSelectCamera()?.invoke() }
}

/** Album target of the picture dialog: hands over to its album callback. */
class AlbumClickListener(private val view: View, private val dialog: SelectPictureDialogView) : View.OnClickListener {
    override fun onClick(v: View) = view.throttled { dialog.getOnSelectAlbum()?.invoke() }
}

/** Close target of the picture dialog. */
class CloseClickListener(private val view: View, private val dialog: SelectPictureDialogView) : View.OnClickListener {
    override fun onClick(v: View) = view.throttled { dialog.dismiss() }
}
