/*
 * Binds one ImageStyle row of the paint style list: Glide loads the icon resource with a
 * cross-fade and rounded corners, the label goes into tvTitle, and the selection frame follows
 * isSelect. createViewBinding inflates the row that bindItem then fills.
 */
package app.paint2

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.base2.BindingAdapter
import app.binding.main.ItemPaintStyleBinding
import app.util2.AppUtilsKt.Companion.getAppContext
import app.util2.AppUtilsKt.Companion.getDimensionPixelSize2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.xagz.camera.baibian.R

class PaintStyleItemBinder : BindingAdapter<ItemPaintStyleBinding, ImageStyle>() {
    override fun bindItem(viewBinding: ItemPaintStyleBinding, item: ImageStyle, position: Int) {
        viewBinding as ItemPaintStyleBinding
        item as ImageStyle

        // Loads through the application context, so the request follows the application lifecycle
        // rather than an activity's or fragment's.
        Glide.with(getAppContext())
            .load(item.icon)
            .transition(DrawableTransitionOptions.withCrossFade())
            .apply(RequestOptions().transform(RoundedCorners(getDimensionPixelSize2(R.dimen.dp_10))))
            .into(viewBinding.ivIcon)
        viewBinding.tvTitle.text = item.desc
        // Both branches set a background, so a recycled row never keeps the previous item's
        // selection frame.
        if (item.isSelect) {
            viewBinding.vSelect.setBackgroundResource(R.drawable.bg_paint_generate_image_style_select)
        } else {
            viewBinding.vSelect.setBackgroundColor(Color.TRANSPARENT)
        }
    }
    
    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup): ItemPaintStyleBinding {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        return ItemPaintStyleBinding.inflate(inflater, parent, false)
    }
}
