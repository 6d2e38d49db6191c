/*
 * Binds each string of a bottom-list popup to a row, styled by the popup's checkedPosition. When a
 * position is checked, only that row shows the check mark and theme-colored text, and text aligns
 * to the start side. When nothing is checked, check marks are hidden and text is centered.
 */
package app.popup

import adapter.BaseAdapter
import adapter.BaseViewHolder
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lxj.xpopup.impl.BottomListPopupView
import com.lxj.xpopup.widget.CheckView
import com.xagz.camera.baibian.R
import theme.Colors
import util.ViewUtils

class BottomListAdapter(
    private val popupView: BottomListPopupView,
    list: List<String>
) : BaseAdapter<String>(R.layout._xpopup_adapter_text_match, list) {
    override fun convert(holder: BaseViewHolder, text: String, position: Int) {
        holder.getView<TextView>(R.id.tv_text).text = text
        holder.getViewOrNull<ImageView>(R.id.iv_image)?.visibility = View.GONE
        // This is the default color; the selection branch below overwrites it.
        holder.getView<TextView>(R.id.tv_text).setTextColor(popupView.resources.getColor(R.color._xpopup_dark_color))
        // -1 means nothing is checked. For example, checkedPosition 2 shows the check only on row
        // 2, and rows 0 and 1 get the title color.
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
