/*
 * One click listener for two close actions chosen by method: 0 finishes the owner as a
 * PaintGenerateActivity, and any other value dismisses the owner as a DialogFragment.
 */
package app.paint2

import android.view.View
import androidx.fragment.app.DialogFragment as CommonDialog
import com.valnonix.ai.camera.ui.paint.generate.PaintGenerateActivity

class ViewClickDispatcher(
    private val method: Int,
    private val owner: Any
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (method) {
            0 -> {
                val activity = owner as PaintGenerateActivity
                activity.finish()
            }
            else -> {
                // The owner must match the kind method selects; a mismatched owner makes this cast
                // throw ClassCastException.
                val dialog = owner as CommonDialog
                dialog.dismiss()
            }
        }
    }
}
