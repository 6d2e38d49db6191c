/*
 * Forwards a click to an optional wrapped listener, then dismisses the given TipDialog.
 */
package app.pay

import android.view.View

class DialogClickListener(private val d: TipDialog, private val wrappedListener: View.OnClickListener? = null) : View.OnClickListener {

    override fun onClick(v: View?) {
        this@DialogClickListener.wrappedListener?.onClick(v)
        this@DialogClickListener.d.dismiss()
    }
}
