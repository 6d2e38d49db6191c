/*
 * Once the view exists, turns the dialog window into a full-screen, transparent, undimmed overlay
 * with no window animations that neither back press nor an outside touch can cancel. Its
 * KeepAnnotation2 marker is what the parent's onDestroy checks before calling
 * ImmersionBar.destroy.
 */
package app.base2

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.annotation.KeepAnnotation2
import com.bumptech.glide.manager.StatusBarHelper
import androidx.viewbinding.ViewBinding

@KeepAnnotation2
abstract class BaseBindingDialogFragmentWithStyle<VB : ViewBinding> : BaseBindingDialogFragment<VB>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setWindowAnimations(WINDOW_ANIM_NONE)
        StatusBarHelper.setUp(this)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        dialog?.setOnCancelListener(DialogCancelListener())
        dialog?.window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
        dialog?.window?.let { window ->
            window.attributes.apply {
                dimAmount = 0f
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
                // Assigning the edited attributes back is what applies them to the window.
                window.attributes = this
            }
        }
        dialog?.window?.decorView?.setPadding(0, 0, 0, 0)
    }

    companion object {
        const val WINDOW_ANIM_NONE = 0
    }
}
