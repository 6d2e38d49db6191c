/*
 * Shows a single header row built from the item passed to the constructor: a drawable-resource
 * icon loaded through Glide with a crossfade, and the title text. In a staggered grid the header
 * spans all columns. The item is fixed for the adapter's lifetime, so different header content
 * needs a new adapter.
 */
package app.paint

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import app.binding.main.ItemPaintHeaderBinding
import app.util2.AppUtilsKt.Companion.getAppContext

class PaintHeaderAdapter(private val mItem: PaintItemHeaderUiState) : RecyclerView.Adapter<PaintHeaderAdapter.HeaderViewHolder>() {

    class HeaderViewHolder(val mBinding: ItemPaintHeaderBinding) : RecyclerView.ViewHolder(mBinding.root)

    /**
     * With a layout manager other than a staggered grid, the cast yields null and the span is left
     * alone.
     */
    override fun onViewAttachedToWindow(holder: HeaderViewHolder) {
        super.onViewAttachedToWindow(holder)
        (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
    }

    override fun getItemCount(): Int {
        return 1
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): HeaderViewHolder {
        return HeaderViewHolder(ItemPaintHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(
        holder: HeaderViewHolder,
        position: Int
    ) {
        val item = mItem
        with(holder.mBinding) {
            Glide.with(getAppContext())
                .load(item.icon)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions())
                .into(ivIcon)
            tvTitle.text = item.title
        }
    }
}
