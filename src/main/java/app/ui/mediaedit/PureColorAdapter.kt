/*
 * Drives a RecyclerView of colour swatches for image editing from a lazily created mutable list,
 * which addAll fills and clearSelection edits in place. Each bind sets the swatch colour, the
 * check mark and the border from isChecked and imageColor, and a tip image on row 0 only. Clicks
 * on the root then go to the listener with that item and position.
 */
package app.ui.mediaedit

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.main.PureColorItemBinding
import app.mediaedit.ImageDealBean
import app.util2.AppUtilsKt.Companion.findDescendantById
import app.image.setRatioSafeClickListener
import app.image.setVisible
import com.xagz.camera.baibian.R
import java.lang.NullPointerException

//图片编辑素材列表适配器
class PureColorAdapter : RecyclerView.Adapter<PureColorAdapter.ColorViewHolder>() {

    /**
     * The list is public and mutable, so direct edits need a notify call afterwards, as addAll and
     * clearSelection make.
     */
    val items: MutableList<ImageDealBean> by lazy(PureColorListFactory.instance())

    var listener: OnColorClickListener? = null

    inner class ColorViewHolder(
        val binding: PureColorItemBinding
    ) : RecyclerView.ViewHolder(binding.root)

    private class PureColorListFactory private constructor() : () -> MutableList<ImageDealBean> {

        override fun invoke(): MutableList<ImageDealBean> = mutableListOf()

        companion object {
            fun instance(): PureColorListFactory = PureColorListFactory()
        }
    }

    interface OnColorClickListener {
        fun onColorClick(color: ImageDealBean, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_image_edit_resource_pure_color, parent, false)
        val ivImageBg =
            findDescendantById(R.id.iv_image_bg, view) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_image_bg))
        val ivIsChecked =
            findDescendantById(R.id.iv_is_checked, view) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_is_checked))
        val ivTransparentUnselectBorder = findDescendantById(R.id.iv_transparent_unselect_border, view) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_transparent_unselect_border))
        // All three image views are required, and a missing ID throws naming the resource. The
        // root must be a ConstraintLayout.
        return ColorViewHolder(PureColorItemBinding(view as ConstraintLayout, ivImageBg, ivIsChecked, ivTransparentUnselectBorder))
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        val item = items[position]
        //是否显示未选中时透明背景颜色描边
        val ivTransparentUnselectBorder = holder.binding.ivTransparentUnselectBorder
        // Example: imageColor -1 with isChecked false shows the border. Once checked, the border
        // hides and the check mark shows.
        ivTransparentUnselectBorder.setVisible(!item.isChecked && item.imageColor == -1)
        val ivIsChecked = holder.binding.ivIsChecked
        ivIsChecked.setVisible(item.isChecked)
        val ivImageBg = holder.binding.ivImageBg
        ivImageBg.setBackgroundColor(item.imageColor)
        //"切换"显示透明背景提示蒙层，注意透明背景图固定在首位
        val ivImageDrawable: Drawable? = if (position == 0) {
            // Other rows set null, so a recycled holder that was once row 0 drops the tip.
            ContextCompat.getDrawable(ivImageBg.context, R.drawable.ic_transparent_tip)
        } else {
            null
        }
        ivImageBg.setImageDrawable(ivImageDrawable)
        val binding = holder.binding
        // The listener is read at click time, so one set later still applies. While it is null,
        // clicks do nothing.
        binding.root.setRatioSafeClickListener {
            listener?.onColorClick(item, position)
        }
    }

    fun clearSelection() {
        // Only the first checked item is cleared. For example, with row 2 checked, row 2 is
        // unchecked and redrawn; with none checked, nothing changes.
        val index = items.indexOfFirst {
            it.isChecked
        }
        if (index != -1) {
            items[index].isChecked = false
            notifyItemChanged(index)
        }
    }

    // The pure colour page's names for filling the list and setting the listener.
    fun addAll(list: List<ImageDealBean>) {
        items.addAll(list)
        // This appends rather than replaces, so adding the same list twice shows it twice. Every
        // row is redrawn.
        notifyDataSetChanged()
    }

    fun setOnPureBgClickListener(listener: OnColorClickListener) {
        this.listener = listener
    }
}
