/*
 * Handles the back press on the result screen. If anything was already saved, it closes the screen
 * at once; otherwise it shows a confirmation dialog whose confirm action closes it.
 */
package app.result

import androidx.activity.OnBackPressedCallback
import app.dialog.ConfirmDialogFragment
import com.valnonix.ai.camera.ui.result.MakeResultActivity
import com.xagz.camera.baibian.R

/**
 * 离开结果页返回提示
 */
class LeaveConfirmCallback(private val activity: MakeResultActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        if (activity.viewModel.savedCount.get() > 0) {
            activity.finish()
        } else {
            val dialog = ConfirmDialogFragment.newInstance(
                activity.getString(R.string.confirm_to_leave),
                activity.getString(R.string.discard_make_result_tips),
                activity.getString(R.string.leave),
                activity.getString(R.string.cancel)
            )
            dialog.onConfirm = activity::finish
            // The current time in milliseconds is used as the fragment tag, so each shown dialog
            // gets its own tag.
            dialog.show(activity.supportFragmentManager, System.currentTimeMillis().toString())
        }
    }

}
