/*
 * Opens the generate screen with the current description, size code and style, then finishes the
 * detail screen so it is no longer on the back stack.
 */
package app.alnelix

import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.LinearLayoutCompat
import app.image.getLastClickTime
import app.image.updateClickTime
import com.valnonix.ai.camera.ui.paint.detail.AlneLixActivity
import com.valnonix.ai.camera.ui.paint.generate.PaintGenerateActivity

class GenerateClickListener(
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
                // Reads uiState.value directly. If loadData has not finished, this passes the
                // defaults: an empty description, the portrait size code and the default style.
                PaintGenerateActivity.start(
                    activity,
                    activity.viewModel.uiState.value.description,
                    activity.viewModel.uiState.value.imageType.code,
                    activity.viewModel.uiState.value.imageStyle
                )

                activity.finish()
            }
        }
    }
}
