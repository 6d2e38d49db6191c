package app.pay

import android.view.View

class DialogClickListener(private val d: TipDialog) : View.OnClickListener {
    private val wrappedListener: View.OnClickListener? = null

    override fun onClick(v: View?) {
        this@DialogClickListener.wrappedListener?.onClick(v)
        this@DialogClickListener.d.dismiss()
    }
}
