/*
 * Handles taps on a MineFuncItemView in MineFragment by asking for logout confirmation. A 300 ms
 * guard drops repeat taps, and then a ConfirmDialogFragment with the logout strings is shown. Its
 * confirm callback takes the fragment's view model as a MineViewModel and runs LogoutAndExit with
 * it and the dialog's activity in that view model's scope.
 */
package app.mine

import android.view.View
import android.widget.Checkable
import androidx.lifecycle.viewModelScope
import app.dialog.ConfirmDialogFragment
import app.subscribe.LogoutAndExit
import app.subscribe.MineViewModel
import com.valnonix.ai.camera.ui.mine.view.MineFuncItemView
import com.xagz.camera.baibian.R
import app.image.ViewUtils
import kotlinx.coroutines.launch

class LogoutClickListener(
    view: MineFuncItemView,
    private val fragment: MineFragment
) : View.OnClickListener {

    private val view: View = view

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        val lastClickTime = ViewUtils.getLastClickTime(view)
        val timeDiff = currentTime - lastClickTime
        // Checkable views skip the gap check; any other view needs more than 300 ms since its last
        // accepted tap.
        if (timeDiff > 300L || view is Checkable) {
            ViewUtils.setLastClickTime(view, currentTime)
            val dialog = ConfirmDialogFragment.ConfirmDialogFactory
                .newInstanceRes(
                    R.string.logout_title,
                    R.string.logout_content,
                    R.string.confirm,
                    R.string.cancel
                )
            // The cast throws ClassCastException if the view model is not a MineViewModel, and
            // nothing runs when the dialog has no activity.
            dialog.onConfirm = {
                val viewModel = fragment.viewModel.value
                val vm = viewModel as MineViewModel
                val activity = dialog.activity
                if (activity != null) {
                    vm.viewModelScope.launch {
                        LogoutAndExit(vm, activity)()
                    }
                }
            }
            dialog.show(fragment.childFragmentManager, ConfirmDialogFragment::class.java.name)
        }
    }
}
