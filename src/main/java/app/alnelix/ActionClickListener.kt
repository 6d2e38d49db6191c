package app.alnelix

import android.view.KeyEvent
import android.view.View
import app.camera.CameraCaptureListener
import com.valnonix.ai.camera.ui.paint.detail.AlneLixActivity
import com.valnonix.ai.camera.ui.result.MakeResultActivity
import com.luck.picture.lib.camera.view.CaptureLayout

/**
 * The target must match the action code, or the cast throws a ClassCastException.
 */
class ActionClickListener(
    private val target: KeyEvent.Callback?,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // 0 finishes the detail screen, 1 goes back from the result screen, and any other value
        // drives the capture layout.
        when (action) {
            0 -> {
                (target as AlneLixActivity).apply {
                    finish()
                }
            }

            1 -> {
                (target as MakeResultActivity).apply {
                    // Going through the dispatcher lets registered back callbacks run instead of
                    // finishing outright.
                    onBackPressedDispatcher.onBackPressed()
                }
            }

            else -> {
                (target as CaptureLayout).b?.apply {
                    (this as CameraCaptureListener).cameraView.apply {
                        if (f == 1) {
                            k.visibility = View.INVISIBLE

                            h?.onStartRecord(b.Y0)
                        } else {
                            f()

                            h?.onStopRecord(b.Y0)
                        }
                    }
                }
            }
        }
    }
}
