/*
 * A singleton three-argument function that forwards the inflater, the optional parent and the
 * attach flag to DialogTipBinding.inflate.
 */
package app.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.DialogTipBinding

object TipDialogBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, DialogTipBinding> {
    override fun invoke(
        p0: LayoutInflater,
        p1: ViewGroup?,
        p2: Boolean
    ): DialogTipBinding {
        return DialogTipBinding.inflate(p0, p1, p2)
    }
}
