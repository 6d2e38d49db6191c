/*
 * Opens a PartitionTipDialog on a debounced click and installs the no-op show and dismiss
 * callbacks on it.
 */
package app.camera.personedit

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import app.image.ViewUtils
import com.valnonix.ai.camera.ui.personedit.PersonPartitionEditActivity

class OpenDialogClickListener(
    private val view: ImageView,
    private val activity: PersonPartitionEditActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        val current = System.currentTimeMillis()
        // Passes when more than 300 ms have gone by since the last recorded click, or always for
        // Checkable views; clicks at 1000 and 1200 ms leave only the first.
        if (current - ViewUtils.getLastClickTime(view) > 300 || view is Checkable) {
            ViewUtils.setLastClickTime(view, current)
            PartitionTipDialog().apply {
                onShowListener = ShowCallback
                onDismissListener = DismissCallback
            }.show(activity.supportFragmentManager, System.currentTimeMillis().toString())
        }
    }
}
