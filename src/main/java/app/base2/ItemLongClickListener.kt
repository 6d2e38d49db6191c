/*
 * Returns false, so long presses are not consumed and pass through.
 */
package app.base2

import android.view.View

internal class ItemLongClickListener(private val adapter: BindingAdapter<*, *>, position: Int) :
    View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        return false
    }
}
