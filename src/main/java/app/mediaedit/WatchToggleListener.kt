/*
 * Toggles a sticker row's visibility flag on click, reports the new state to the optional action,
 * then swaps the eye icon to match.
 */
package app.mediaedit

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.xagz.camera.baibian.R

class WatchToggleListener(
    private val bean: StickerBean,
    private val owner: StickerViewHolder,
    private val action: ((StickerBean, Boolean) -> Unit)?
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The bean is flipped before the action runs, so the action sees the new isShow value.
        bean.isShow = !bean.isShow
        val visible = bean.isShow
        action?.invoke(bean, visible)
        val iconRes = if (bean.isShow)
            R.drawable.ic_sticker_manager_watch
        else
            R.drawable.ic_sticker_manager_unwatch
        (owner.binding.watchIcon as AppCompatImageView).setImageResource(iconRes)
    }
}
