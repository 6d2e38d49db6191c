/*
 * Shows each ImageDealBean as a single-image card in the feed grid. The item layout's root is the
 * only view in the binding, and each bind starts a Glide load of the cover image that cross-fades
 * over a placeholder.
 */
package app.tabs

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base2.BindingAdapter
import app.binding.main.AvatarPairBinding
import app.mediaedit.ImageDealBean
import app.util2.AppUtilsKt.Companion.appContext
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.imageview.ShapeableImageView
import com.xagz.camera.baibian.R

/**
 * 瀑布流布局适配器
 * 仅负责展示瀑布流卡片数据，点击事件委托给外部回调处理
 */
class BackgroundFeedAdapter : BindingAdapter<AvatarPairBinding, ImageDealBean>() {

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup): AvatarPairBinding {
        val view = inflater.inflate(R.layout.item_background_feed, parent, false)
            ?: throw NullPointerException("rootView")
        // The inflated root is cast and passed as both binding fields, so the item layout's root
        // must be a ShapeableImageView, and imageSecond is that same root view.
        return AvatarPairBinding(view as ShapeableImageView, view as ShapeableImageView)
    }

    override fun bindItem(mViewBinding: AvatarPairBinding, item: ImageDealBean, position: Int) {
        // 加载封面图并应用过渡动画
        val imageView = mViewBinding.imageSecond
        val request = Glide.with(appContext)
            .load(item.coverImage)
            .transition(DrawableTransitionOptions.withCrossFade())
        val options = RequestOptions()
        // 占位图：开启硬件层，并取共享占位 Drawable 的新副本
        imageView.setLayerType(View.LAYER_TYPE_HARDWARE, Paint())
        // Each card gets its own Drawable built from the shared constant state, so state set on
        // one card's placeholder does not reach other cards; without a constant state, the shared
        // instance is used as is.
        val placeholder = placeholderDrawable.constantState?.newDrawable() ?: placeholderDrawable
        options.placeholder(placeholder)
        request.apply(options).into(imageView)
    }
}
