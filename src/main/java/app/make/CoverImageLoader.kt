/*
 * Sizes the cover view to the picture and shows it with a cross-fade; if no bitmap comes back,
 * Glide loads activity.url itself and the view keeps its size. The class is a suspend function of
 * a CoroutineScope, so a caller can launch it directly, and the scope is not used.
 */
package app.make

import android.view.Gravity
import android.widget.FrameLayout
import kotlinx.coroutines.CoroutineScope
import app.image.ImageLoader
import app.image.screenWidth
import app.util2.AppUtilsKt.Companion.appContext
import com.bumptech.glide.Glide
import com.valnonix.ai.camera.ui.preview.MakePreviewActivity
import com.google.android.material.imageview.ShapeableImageView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions

internal class CoverImageLoader(
    private val activity: MakePreviewActivity,
    private val imageView: ShapeableImageView,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        val local = ImageLoader.loadBitmap(activity.url)
        if (local != null) {
            // The view's parent must be a FrameLayout, or this cast throws ClassCastException.
            val params = imageView.layoutParams as FrameLayout.LayoutParams
            params.gravity = Gravity.CENTER
            val w: Int = local.getWidth()
            val h: Int = local.getHeight()
            val width: Float = screenWidth(activity).toFloat()
            // Wide images fill the screen width: 2000x1000 on a 1080 px screen gives 1080x540.
            // Tall and square images get a height of 1.3 screen widths, 1404, so a 1000x2000 image
            // becomes 702x1404.
            if (w > h) {
                params.width = width.toInt()
                params.height = (h / w.toFloat() * width).toInt()
            } else {
                params.height = (width * 1.3f).toInt()
                params.width = (w / h.toFloat() * params.height).toInt()
            }
            imageView.layoutParams = params
            Glide.with(appContext).
                load(local).
                transition(DrawableTransitionOptions.withCrossFade()).
                apply(RequestOptions()).
                into(imageView)
        } else {
            Glide.with(appContext).
                load(activity.url).
                transition(DrawableTransitionOptions.withCrossFade()).
                apply(RequestOptions()).
                into(imageView)
        }
    }
}
