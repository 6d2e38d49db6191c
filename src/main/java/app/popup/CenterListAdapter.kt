/*
 * Binds each string of a center-list popup to a row, styled by the popup's checkedPosition. A
 * checked position gives only that row a visible check mark and theme-colored text, with
 * start-side alignment. With no selection, check marks are hidden and every row's text is
 * centered.
 */
package app.popup

import adapter.BaseAdapter
import adapter.BaseViewHolder
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lxj.xpopup.impl.CenterListPopupView
import com.lxj.xpopup.widget.CheckView
import com.xagz.camera.baibian.R
import theme.Colors
import util.ViewUtils

class CenterListAdapter(
    private val popupView: CenterListPopupView,
    list: List<String>
) : BaseAdapter<String>(R.layout._xpopup_adapter_text_match, list) {
    override fun convert(holder: BaseViewHolder, text: String, position: Int) {
        holder.getView<TextView>(R.id.tv_text).text = text
        holder.getViewOrNull<ImageView>(R.id.iv_image)?.visibility = View.GONE
        // This is the default color; the selection branch below overwrites it.
        holder.getView<TextView>(R.id.tv_text).setTextColor(popupView.resources.getColor(R.color._xpopup_dark_color))
        // -1 means nothing is checked. For example, checkedPosition 0 marks only the first row,
        // and every other row uses the title color.
        if (popupView.checkedPosition != -1) {
            // check_view is optional in the row layout, so it is touched only when present.
            if (holder.getViewOrNull<View>(R.id.check_view) != null) {
                holder.getView<View>(R.id.check_view).visibility =
                    if (position == popupView.checkedPosition) View.VISIBLE else View.GONE
                holder.getView<CheckView>(R.id.check_view).setColor(Colors.themeColor)
            }
            holder.getView<TextView>(R.id.tv_text).setTextColor(
                if (position == popupView.checkedPosition) Colors.themeColor else popupView.resources.getColor(
                    R.color._xpopup_title_color))
            // Start alignment follows layout direction, so it becomes END in right-to-left
            // locales.
            holder.getView<TextView>(R.id.tv_text).gravity =
                if (ViewUtils.isRtl(popupView.context)) Gravity.END else Gravity.START
        } else {
            if (holder.getViewOrNull<View>(R.id.check_view) != null) {
                holder.getView<View>(R.id.check_view).visibility = View.GONE
            }
            holder.getView<TextView>(R.id.tv_text).setGravity(Gravity.CENTER)
        }
    }
}
