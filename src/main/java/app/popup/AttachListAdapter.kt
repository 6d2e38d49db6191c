/*
 * Binds each string of an attach-list popup to a row: it sets the text in the popup's dark color,
 * hides the image view and clears the row's gravity.
 */
package app.popup

import adapter.BaseAdapter
import adapter.BaseViewHolder
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lxj.xpopup.impl.AttachListPopupView
import com.xagz.camera.baibian.R
import util.ViewUtils

class AttachListAdapter(
    private val popupView: AttachListPopupView,
    list: List<String>
) : BaseAdapter<String>(R.layout._xpopup_adapter_text, list) {
    override fun convert(holder: BaseViewHolder, text: String, position: Int) {
        holder.getView<TextView>(R.id.tv_text).text = text
        // The row layout may lack an image view, so the nullable lookup is used.
        ViewUtils.setVisible(holder.getViewOrNull<ImageView>(R.id.iv_image), false)
        holder.getView<TextView>(R.id.tv_text).setTextColor(popupView.resources.getColor(R.color._xpopup_dark_color))

        holder.getView<LinearLayout>(R.id._ll_temp).setGravity(Gravity.NO_GRAVITY)
    }
}
