/*
 * Builds and fills the colour-choice items for text editing. createViewBinding wraps the required
 * iv_color view and the FrameLayout root. bindItem gives the view a fixed background drawable,
 * tints it with the item's colour and copies isSelect into the view's selected state.
 */
package app.ui.mediaedit

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import app.base2.BindingAdapter
import app.binding.main.FrameOverlayBinding
import app.mediaedit.TextColorBean
import androidx.viewbinding.ViewBinding
import app.util2.AppUtilsKt.Companion.findDescendantById
import com.xagz.camera.baibian.R
import java.lang.NullPointerException

/**
 * 美化-图片编辑颜色列表适配器
 */
class TextColorAdapter : BindingAdapter<ViewBinding, TextColorBean>() {

    override fun createViewBinding(layoutInflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        val view = layoutInflater.inflate(R.layout.item_text_color, parent, false)
        val ivColor = findDescendantById(R.id.iv_color, view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_color))
        return FrameOverlayBinding(ivColor, view as FrameLayout)
    }

    override fun bindItem(binding: ViewBinding, item: TextColorBean, position: Int) {
        binding as FrameOverlayBinding
        item as TextColorBean
        binding.contentView.setBackgroundResource(R.drawable.text_color_bg)
        // Tinting one shared drawable gives each swatch its own colour.
        binding.contentView.backgroundTintList = ColorStateList.valueOf(item.tintColor)
        // Selected state is set on every bind, so a false isSelect also clears an earlier
        // selection.
        binding.contentView.isSelected = item.isSelect
    }
}
