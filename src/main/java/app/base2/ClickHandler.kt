/*
 * Runs one click action chosen by type: 0 finishes a WebViewActivity, 1 acts on a CaptureLayout,
 * and any other value dismisses a TipDialog.
 */
package app.base2

import android.view.KeyEvent
import android.view.View
import com.dravitro.common.base.WebViewActivity
import com.luck.picture.lib.camera.view.CaptureLayout
import app.pay.TipDialog

class ClickHandler(val target: KeyEvent.Callback, val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                // The target must match the type it was built with, or this cast throws
                // ClassCastException on click.
                val activity = target as WebViewActivity
                activity.finish()
            }

            1 -> {
                val captureLayout = target as CaptureLayout
                val captureListener = captureLayout.b
                if (captureListener != null) (captureListener as cc.b_2).a.e()
            }

            else -> {
                val tipDialog = target as TipDialog
                tipDialog.dismiss()
            }
        }
    }
}
