/*
 * Shows paint items as a two-column image grid. Each row sizes its image to half the screen width
 * minus margins and keeps the item's aspect ratio. The image loads with rounded corners and a
 * crossfade, and the row shows a shortened title. DiffUtil matches rows by id and redraws them
 * when any field differs. Taps go through ItemClickListener, which reads onItemClick at tap time.
 */
package app.paint

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import app.binding.main.ItemPaintContentBinding
import app.feed.FeedPlaceholders as FeedTransitions
import app.image.UiUtils
import app.image.screenWidth
import app.util2.AppUtilsKt.Companion.getAppContext
import app.util2.AppUtilsKt.Companion.getDimensionPixelSize2
import com.xagz.camera.baibian.R

class PaintContentAdapter : ListAdapter<PaintItemUiState, PaintContentAdapter.ContentViewHolder>(
    ContentDiffCallback()
) {

    /**
     * Read when a tap happens, so it may be assigned after rows are bound; while null, taps do
     * nothing.
     */
    var onItemClick: ((PaintItemUiState) -> Unit)? = null
    class ContentViewHolder(val mBinding: ItemPaintContentBinding) : RecyclerView.ViewHolder(mBinding.root)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ContentViewHolder {
        val binding = ItemPaintContentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ContentViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: ContentViewHolder,
        position: Int
    ) {
        val item = getItem(position)
        with(holder.mBinding) {
            ivIcon.layoutParams = ivIcon.layoutParams.apply {
                // Example: a 1080 px screen with dp_15 at 45 px gives (1080 - 90) / 2 = 495 px.
                width = (screenWidth(getAppContext()) - UiUtils.getDimensionPixelOffset(R.dimen.dp_15) * 2) / 2
                // Float division keeps the ratio: an item 300 wide and 600 high gets 495 * 2.0 =
                // 990 px.
                height = (width * (item.height.toFloat() / item.width)).toInt()
            }
            Glide.with(getAppContext())
                .load(item.icon)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(
                    RequestOptions()
                        .transform(RoundedCorners(getDimensionPixelSize2(R.dimen.dp_10)))
                        .placeholder(FeedTransitions.forPosition(holder.layoutPosition))
                )
                .into(ivIcon)
            // 去掉所有标点与空格，标题截取最多 5 个字符
            val rawTitle = if (item.title.isEmpty()) item.description else item.title
            // Example: "Hi, my cat!" becomes "Himycat" and is cut to "Himyc"; an empty title uses
            // the description instead.
            val processedTitle = rawTitle
                .replace("[\\p{P}\\p{Z}]".toRegex(), "")
                .let { if (it.length > 5) it.substring(0, 5) else it }
            tvTitle.text = processedTitle
        }
        // Replaced on each bind, so a recycled view reports the item it currently shows.
        holder.itemView.setOnClickListener(ItemClickListener(holder.itemView,this,item))
    }

    /**
     * DiffUtil 回调
     */
    class ContentDiffCallback : DiffUtil.ItemCallback<PaintItemUiState>() {
        override fun areItemsTheSame(oldItem: PaintItemUiState, newItem: PaintItemUiState): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: PaintItemUiState, newItem: PaintItemUiState): Boolean {
            // Data-class equality compares all six fields, so a changed size or text rebinds the
            // row.
            return oldItem == newItem
        }
    }
}
