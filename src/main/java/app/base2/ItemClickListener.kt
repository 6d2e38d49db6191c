/*
 * Passes a click and its bind-time position to the adapter's listener, if one is set.
 */
package app.base2

import android.view.View

class ItemClickListener(private val adapter: BindingAdapter<*, *>, private val position: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        adapter.listener?.onItemClick(adapter, v, position)
    }
}
