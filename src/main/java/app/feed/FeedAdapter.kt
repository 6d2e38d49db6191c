/*
 * Shows feed items as rounded-corner images in a RecyclerView list and updates it by diffing items
 * by id. When the adapter is built with view type 10001, each image is resized to half the usable
 * screen width, with its height taken from the item's own aspect ratio. Each bound view gets a
 * ThrottledClickListener, which passes accepted clicks to onItemClick, so the owner must set
 * onItemClick to react to taps.
 */
package app.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.main.BannerPairBinding
import app.image.getDimensionPixelOffset2
import app.image.screenWidth
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import app.util2.AppUtilsKt.Companion.appContext
import app.util2.AppUtilsKt.Companion.getDimensionPixelSize2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.imageview.ShapeableImageView
import com.xagz.camera.baibian.R

/**
 * 信息流列表适配器.
 */
class FeedAdapter(val viewType: Int = 10001) : ListAdapter<CommonFeedItem, FeedAdapter.FeedViewHolder>(DiffCallback()) {
    
    /**
     * Stays null until the owner sets it; while null, clicks that pass the throttle do nothing.
     */
    var onItemClick: ((CommonFeedItem) -> Unit)? = null
    
    class FeedViewHolder(val binding: BannerPairBinding) : RecyclerView.ViewHolder(binding.imageFirst) {
    }
    
    /**
     * 创建Item.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedViewHolder {
        // The layout's root must be a ShapeableImageView, because a root of any other type makes
        // this cast throw.
        val view = (LayoutInflater.from(parent.context).inflate(
            R.layout.item_common_feed, parent, false
        ) ?: throw NullPointerException("rootView")) as ShapeableImageView
        // The same view fills both binding slots, so the image that is resized and loaded below is
        // the item view itself.
        return FeedViewHolder(BannerPairBinding(view, view))
    }
    
    /**
     * 绑定数据.
     */
    override fun onBindViewHolder(holder: FeedViewHolder, position: Int) {
        val item = currentList[position]
        val binding = holder.binding
        
        // 比例布局
        val imageLayout = binding.imageSecond
        // This reads the adapter's constructor value, not the viewType parameter of
        // onCreateViewHolder.
        if (viewType == 10001) {
            val imageLp = imageLayout.layoutParams
            val width = (screenWidth(appContext) - getDimensionPixelOffset2(R.dimen.dp_18) * 2) / 2
            imageLp.width = width
            // The height keeps the item's ratio: with a 500px cell and a 300x600 item, the height
            // is 600 / 300 * 500 = 1000.
            imageLp.height = (item.height.toFloat() / item.width * width).toInt()
            imageLayout.layoutParams = imageLp
        }
        
        // 加载图片
        Glide.with(appContext).load(item.imgUrl).transition(DrawableTransitionOptions.withCrossFade()).apply(
            RequestOptions().apply {
                transform(RoundedCorners(getDimensionPixelSize2(R.dimen.dp_10)))
                placeholder(FeedPlaceholders.forPosition(position))
            }
        ).into(imageLayout)
        
        val itemView = holder.itemView
        // A new listener is set on each bind, so a click reports the item now shown in this
        // recycled view.
        itemView.setOnClickListener(ThrottledClickListener(itemView, this, item))
    }
    
    /**
     * 比较器, 决定 Item 更新.
     */
    class DiffCallback : DiffUtil.ItemCallback<CommonFeedItem>() {
        override fun areItemsTheSame(oldItem: CommonFeedItem, newItem: CommonFeedItem): Boolean {
            // Ids decide whether an item is the same entry, and full == equality decides whether
            // it must be rebound.
            return oldItem.id == newItem.id
        }
        
        override fun areContentsTheSame(oldItem: CommonFeedItem, newItem: CommonFeedItem): Boolean {
            return oldItem == newItem
        }
    }
}
