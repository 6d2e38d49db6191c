/*
 * Supplies the base dialog class a binding inflater that builds the view in code: a frame holding
 * one centred spinner, no layout resource.
 */
package app.member

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding
import app.base2.BaseBindingDialogFragmentWithStyle

/** Full-screen, non-cancelable loading dialog: a centred spinner shown while work runs. */
class EditViewModel : BaseBindingDialogFragmentWithStyle<ViewBinding>() {
    /**
     * Parent and attach flag are ignored; the binding simply returns the new frame.
     */
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding = { inflater, _, _ ->
        val root = FrameLayout(inflater.context)
        root.addView(ProgressBar(inflater.context), FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        ViewBinding { root }
    }
}
