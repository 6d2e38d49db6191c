/*
 * Handles a back press by asking the inpaint activity to confirm leaving; the callback argument
 * itself is unused.
 */
package app.inpaint

import androidx.activity.OnBackPressedCallback
import com.valnonix.ai.camera.ui.inpaint.PhotoInPaintActivity

class BackPressLambda(private val activity: PhotoInPaintActivity) : (OnBackPressedCallback) -> Unit {
    
    override fun invoke(callback: OnBackPressedCallback) {
        activity.confirmLeave()
    }
}
