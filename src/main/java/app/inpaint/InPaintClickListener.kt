/*
 * Click handler that casts its callback to the inpaint activity and asks it to confirm leaving.
 */
package app.inpaint

import android.view.KeyEvent
import android.view.View
import com.valnonix.ai.camera.ui.inpaint.PhotoInPaintActivity

class InPaintClickListener(val activity: KeyEvent.Callback) : View.OnClickListener {
    override fun onClick(v: View) { (activity as PhotoInPaintActivity).confirmLeave() }
}
