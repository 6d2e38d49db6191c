/*
 * Adapts DialogConfirmBinding.inflate into a three-argument function object, so a dialog can hand
 * over its inflation step as a value.
 */
package app.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.DialogConfirmBinding

object ConfirmDialogBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, DialogConfirmBinding> {
    override fun invoke(
        p0: LayoutInflater,
        p1: ViewGroup?,
        p2: Boolean
    ): DialogConfirmBinding {
        return DialogConfirmBinding.inflate(p0, p1, p2)
    }
}
