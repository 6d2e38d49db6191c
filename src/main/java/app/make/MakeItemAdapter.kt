/*
 * A list adapter for preview items, diffed by itemId. Each bind first shows a placeholder chosen
 * by position. Glide then loads imgUrl with rounded corners over it. Finally the background is set
 * from isSelect. Taps pass through ItemClickListener to onItemClick. The selected look changes
 * only when a list with new isSelect values is submitted.
 */
package app.make

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.xagz.camera.baibian.R
import app.binding.main.FrameImageBinding
import app.feed.FeedPlaceholders
import app.util2.AppUtilsKt.Companion.appContext
import app.util2.AppUtilsKt.Companion.getDimensionPixelSize2 as dimenPx

class MakeItemAdapter : ListAdapter<MakePreviewItem, MakeItemAdapter.MakeItemViewHolder>(MakeItemDiffCallback()){

    var onItemClick: ((MakePreviewItem) -> Unit)? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MakeItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewHolder = MakeItemViewHolder(
            FrameImageBinding.bind(
                inflater.inflate(
                    R.layout.item_make,
                    parent,
                    false
                )
            )
        )
        return viewHolder
    }

    override fun onBindViewHolder(holder: MakeItemViewHolder, position: Int) {
        // The item comes from the currently submitted list.
        val item = getItem(position)
        // 1. 先设置占位图
        holder.mBinding.image.setImageDrawable(FeedPlaceholders.forPosition(position))
        // 2. Glide加载网图，设置特征图（替换占位图）
        Glide.with(appContext)
            .load(item.imgUrl)
            .transition(DrawableTransitionOptions.withCrossFade())
            .apply(RequestOptions().transform(RoundedCorners(dimenPx(R.dimen.dp_10))))
            .into(holder.mBinding.image)

        // 3. 根据选中状态设置背景
        holder.itemView.apply {
            // Both branches set the background, because holders are reused. Without the
            // transparent reset, a recycled row would keep a selected background.
            if (item.isSelect) {
                setBackgroundResource(item.backgroundRes)
            } else {
                setBackgroundColor(Color.TRANSPARENT)
            }
        }

        // 4. 给item注册点击监听器
        holder.itemView.setOnClickListener(ItemClickListener(holder.itemView, this,item))
    }

    /**
     * itemView is frameRoot.
     */
    class MakeItemViewHolder (val mBinding: FrameImageBinding) :
        RecyclerView.ViewHolder(mBinding.frameRoot)

    class MakeItemDiffCallback : DiffUtil.ItemCallback<MakePreviewItem>() {
        override fun areItemsTheSame(oldItem: MakePreviewItem, newItem: MakePreviewItem): Boolean {
            // Items with the same itemId are treated as the same row.
            return oldItem.itemId == newItem.itemId
        }

        override fun areContentsTheSame(oldItem: MakePreviewItem, newItem: MakePreviewItem): Boolean {
            // Uses data-class equality over all properties, so a change to isSelect alone rebinds
            // the row.
            return oldItem == newItem
        }
    }

}
