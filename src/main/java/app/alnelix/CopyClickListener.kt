/*
 * Copies the loaded description to the clipboard and increases copySuccess in the shared state, so
 * the renderer shows the copy toast.
 */
package app.alnelix

import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.LinearLayoutCompat
import app.image.copyToClipboard
import app.image.getLastClickTime
import app.image.updateClickTime
import com.valnonix.ai.camera.ui.paint.detail.AlneLixActivity
import kotlinx.coroutines.flow.update

class CopyClickListener(
    view: LinearLayoutCompat,
    private val activity: AlneLixActivity
) : View.OnClickListener {
    private val view: View = view

    /**
     * The view passed to onClick is ignored, and debouncing keys on the view given at
     * construction. A Checkable view skips the 300 ms check.
     */
    override fun onClick(view: View?) {
        val now = System.currentTimeMillis()
        // ignore repeated clicks within 300 ms
        if (now - this.view.getLastClickTime() > 300L || this.view is Checkable) {
            this.view.updateClickTime(now)

            this.view.apply {
                this as LinearLayoutCompat
                activity.viewModel.uiState.update {
                    activity.copyToClipboard(it.description)

                    // Setting downloadSuccess to 0 keeps the download toast from showing again on
                    // this state. copySuccess only grows, so each click makes a new, unequal
                    // state.
                    it.copy(copySuccess = it.copySuccess + 1, downloadSuccess = 0)
                }
            }
        }
    }
}
