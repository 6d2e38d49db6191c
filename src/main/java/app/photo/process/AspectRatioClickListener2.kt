/*
 * Drives the loading overlay of TransformImageActivity from a loading flag. Turning it on resets
 * progress to 0, drops any earlier progress animator and pending timeoutTask, shows the overlay
 * with a crossfaded loading drawable, and posts timeoutTask again after 100 ms. Turning it off
 * cancels timeoutTask. It then either hides the overlay at once or, when resultPath is set,
 * animates progress up to 100 and lets LoadingAnimatorListener hide the overlay.
 */
package app.photo.process

import android.animation.ValueAnimator
import android.text.TextUtils
import app.image.setVisible
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import app.ui.widgets.AnimationUpdateHandler
import app.util2.AppUtilsKt.Companion.getAppContext
import com.valnonix.ai.camera.ui.photo.TransformImageActivity
import com.xagz.camera.baibian.R

class AspectRatioClickListener2(
    private val activity: TransformImageActivity
) : (Boolean) -> Unit {

    override fun invoke(loading: Boolean) {
        val host = activity
        if (loading) {
            host.progress = 0
            val valueAnimator = host.loadingAnimator
            valueAnimator?.cancel()
            valueAnimator?.removeAllUpdateListeners()
            valueAnimator?.removeAllListeners()
            host.mainHandler.removeCallbacks(host.timeoutTask)
            // Shown only after the cancel above, because cancelling a running animator fires
            // LoadingAnimatorListener.onAnimationCancel, which hides this container.
            host.binding.containerLoading.setVisible(true)
            val request = com.bumptech.glide.Glide
                .with(getAppContext())
                .load(R.drawable.ic_dialog_loading)
                .transition(DrawableTransitionOptions.withCrossFade())
            val transition = RequestOptions()
            val unit = Unit
            request.apply(transition)
                .into(host.binding.ivLoading)
            host.mainHandler.postDelayed(host.timeoutTask, 100L)
        } else {
            val owner = activity
            val hasSavedPath = !TextUtils.isEmpty(owner.resultPath)
            owner.mainHandler.removeCallbacks(owner.timeoutTask)
            if (hasSavedPath) {
                // Animate the progress up to 100 before hiding the loading view
                val valueAnimator2 = ValueAnimator.ofInt(owner.progress, 100)
                valueAnimator2.addUpdateListener(AnimationUpdateHandler(owner, 1))
                valueAnimator2.addListener(LoadingAnimatorListener(owner))
                valueAnimator2.setDuration(300L)
                // Kept so the next loading=true call can cancel it.
                owner.loadingAnimator = valueAnimator2
                valueAnimator2.start()
            } else {
                owner.binding.containerLoading.setVisible(false)
            }
        }
    }
}
