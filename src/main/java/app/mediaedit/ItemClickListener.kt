/*
 * Forwards a row click to the optional action, passing the row's bean and the holder's absolute
 * adapter position as read at click time.
 */
package app.mediaedit

import android.view.View

class ItemClickListener(
    private val bean: StickerBean,
    private val adapter: StickerViewHolder,
    private val action: ((Int, StickerBean) -> Unit)?
) : View.OnClickListener {

    override fun onClick(view: View) {
        action?.invoke(adapter.absoluteAdapterPosition, bean)
    }
}
