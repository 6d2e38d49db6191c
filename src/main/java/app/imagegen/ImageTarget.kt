package app.imagegen

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.valnonix.ai.camera.ui.paint.finish.PaintFinishActivity
import com.google.android.material.imageview.ShapeableImageView

/**
 * 自定义 Target 实现，用于加载图片资源并在加载成功后更新 UI
 *
 * 作用场景：
 * - 用于将 Glide 加载出的 Drawable 设置给 ImageView
 * - 封装资源加载完成和清除的回调，统一处理 loading 状态
 */
class ImageTarget(
    private val activity: PaintFinishActivity,
    private val imageView: ShapeableImageView
) : CustomTarget<Drawable>() {

    /**
     * 图片资源加载完成时调用
     * @param resource 加载到的 Drawable 资源
     * @param transition 过渡动画（可为 null）
     */
    override fun onResourceReady(
        resource: Drawable,
        transition: Transition<in Drawable>?
    ) {
        // Loading is dismissed on both ready and cleared, so a cancelled load does not leave the
        // indicator showing.
        activity.showLoading(false)
        imageView.setImageDrawable(resource)
    }

    /**
     * 图片加载被取消或清除时调用
     * @param placeholder 占位图（可为 null）
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        activity.showLoading(false)
        // The view drops the cleared drawable and shows the placeholder, or nothing when it is null.
        imageView.setImageDrawable(placeholder)
    }
}
