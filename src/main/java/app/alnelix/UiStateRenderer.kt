/*
 * Pushes one AlneLixUiState snapshot into the detail screen's views. When a paint is loaded,
 * meaning id is not -1, Glide loads the icon with a cross-fade and corners rounded by the dp_10
 * dimension, and the description text is set. After that, each counter that is above zero shows
 * its own toast.
 */
package app.alnelix

import com.bumptech.glide.signature.ObjectKey
import app.image.showToast
import app.util2.AppUtilsKt.Companion.appContext
import app.util2.AppUtilsKt.Companion.getDimensionPixelSize2
import com.bumptech.glide.Glide
import com.valnonix.ai.camera.ui.paint.detail.AlneLixActivity
import com.xagz.camera.baibian.R
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as CircleCropTransformation
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import kotlin.random.Random

class UiStateRenderer(
    private val state: AlneLixUiState,
    private val activity: AlneLixActivity
) {
    fun render() {
        val binding = activity.binding
        if (state.id != -1L) {
            binding.ivIcon.also { target ->
                Glide.with(appContext)
                    .load(state.icon)
                    .transition(
                        DrawableTransitionOptions.withCrossFade()
                    )
                    .apply(
                        RequestOptions().apply {
                            // RoundedCorners is imported under the name CircleCropTransformation,
                            // so this rounds the corners by the radius and does not crop to a
                            // circle.
                            transform(
                                CircleCropTransformation(
                                    getDimensionPixelSize2(
                                        R.dimen.dp_10
                                    )
                                )
                            )

                            // A random signature gives each render a new cache key, so Glide loads
                            // the image again and does not reuse an earlier cached result.
                            signature(
                                ObjectKey(
                                    Random.nextInt(
                                        0,
                                        Int.MAX_VALUE
                                    )
                                )
                            )
                        }
                    )
                    .into(target)
            }

            binding.tvDescription.text = state.description
        }

        // The counters are checked again on every render, so rendering any state whose counter is
        // still positive shows that toast again.
        if (state.copySuccess > 0) {
            R.string.paint_detail_copy_success.showToast()
        }

        if (state.downloadSuccess > 0) {
            R.string.paint_detail_download_success.showToast()
        }
    }
}
