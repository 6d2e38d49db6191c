/*
 * Routes a click by mode: 0 forwards it to the HeadBar's right-click listener when one is set, 1
 * finishes the PaintActivity, any other mode dismisses the TipDialog; the target must match its
 * mode's type.
 */
package app.ui.widgets

import android.view.KeyEvent
import android.view.View
import app.pay.TipDialog
import com.dravitro.common.widget.HeadBar
import com.valnonix.ai.camera.ui.paint.PaintActivity

class ActionClickListener(val target: KeyEvent.Callback, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val bar = target as HeadBar
                bar.rightClickListener?.onClick(v)
            }
            1 -> {
                (target as PaintActivity).finish()
            }
            else -> {
                (target as TipDialog).dismiss()
            }
        }
    }
}
