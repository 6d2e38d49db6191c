/*
 * Adds one footer row with a "more" control. When the list uses a staggered grid, the footer spans
 * every column, and tapping the control calls onMoreClick.
 */
package app.paint

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.binding.main.ItemPaintFooterBinding
import app.image.click

class PaintFooterAdapter : RecyclerView.Adapter<PaintFooterAdapter.FooterViewHolder>() {

    var onMoreClick: (() -> Unit)? = null

    class FooterViewHolder(val mBinding: ItemPaintFooterBinding) : RecyclerView.ViewHolder(mBinding.root)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FooterViewHolder {
        return FooterViewHolder(ItemPaintFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    /**
     * With any layout manager other than a staggered grid, the cast yields null and nothing
     * changes.
     */
    override fun onViewAttachedToWindow(holder: FooterViewHolder) {
        super.onViewAttachedToWindow(holder)
        (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
    }

    override fun onBindViewHolder(
        holder: FooterViewHolder,
        position: Int
    ) {
        val binding = holder.mBinding
        // Copied at bind time: a later assignment to onMoreClick is not seen until the footer is
        // bound again.
        val onMoreClick = onMoreClick
        binding.tvMore.click {
            onMoreClick?.invoke()
        }
    }

    override fun getItemCount(): Int {
        return 1
    }
}
