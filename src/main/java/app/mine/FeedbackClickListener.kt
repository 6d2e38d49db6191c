/*
 * Handles taps on a MineFuncItemView in MineFragment. After a 300 ms double-tap guard, it opens a
 * ConfirmDialogFragment built from the feedback string resources and shows it in the fragment's
 * child fragment manager. The dialog's cancel callback copies the feedback content text to the
 * clipboard and shows a copy-success toast.
 */
package app.mine

import android.view.View
import android.widget.Checkable
import app.dialog.ConfirmDialogFragment
import app.image.UiUtils
import app.image.ViewUtils
import app.image.copyToClipboard
import com.valnonix.ai.camera.ui.mine.view.MineFuncItemView
import com.xagz.camera.baibian.R

class FeedbackClickListener(
    view: MineFuncItemView,
    private val fragment: MineFragment
) : View.OnClickListener {

    /**
     * The debounce reads and writes the last-click time of this constructor view, not of the
     * clicked argument v.
     */
    private val view: View = view

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        val lastClickTime = ViewUtils.getLastClickTime(view)
        val timeDiff = currentTime - lastClickTime
        if (timeDiff > 300L || view is Checkable) {
            ViewUtils.setLastClickTime(view, currentTime)
            val dialog = ConfirmDialogFragment.ConfirmDialogFactory
                .newInstanceRes(
                    R.string.feed_back_title,
                    R.string.feed_back_content,
                    R.string.cancel,
                    R.string.feed_back_confirm
                )
            // Copying happens only if the dialog is still attached to an activity, but the toast
            // is shown either way.
            dialog.onCancel = {
                dialog.activity?.copyToClipboard(UiUtils.getString2(R.string.feed_back_content))
                UiUtils.showToast(R.string.copy_success)
            }
            dialog.show(fragment.childFragmentManager, ConfirmDialogFragment::class.java.name)
        }
    }
}
