/*
 * Starts sharing the current image in the view model's coroutine scope, so the work outlives this
 * handler and is cancelled when the view model is cleared.
 */
package app.alnelix

import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.viewModelScope
import app.image.getLastClickTime
import app.image.updateClickTime
import com.valnonix.ai.camera.ui.paint.detail.AlneLixActivity
import kotlinx.coroutines.launch

class LaunchClickListener(
    view: LinearLayoutCompat,
    private val activity: AlneLixActivity
) : View.OnClickListener {
    private val view: View = view

    override fun onClick(view: View?) {
        val now = System.currentTimeMillis()
        // ignore repeated clicks within 300 ms
        if (now - this.view.getLastClickTime() > 300L || this.view is Checkable) {
            this.view.updateClickTime(now)

            this.view.apply {
                this as LinearLayoutCompat
                // launch returns at once, so onClick does not wait for the suspending share to
                // finish.
                activity.viewModel.viewModelScope.launch {
                    ShareImageJob(activity.viewModel, activity).share()
                }
            }
        }
    }
}
