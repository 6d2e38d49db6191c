/*
 * Holds one inflated row and finds its child views by id.
 */
package adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Row holder of [BaseAdapter] (XPopup's easyadapter ViewHolder). */
class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Throws NullPointerException through !! when the row has no view with this id.
     */
    fun <T : View> getView(id: Int): T = itemView.findViewById<T>(id)!!

    fun <T : View> getViewOrNull(id: Int): T? = itemView.findViewById<T>(id)
}
