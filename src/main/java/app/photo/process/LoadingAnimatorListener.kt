/*
 * Hides the loading overlay whether the progress animator ends or is cancelled, so a cancelled run
 * also leaves it hidden and a new loading run must show it again.
 */
package app.photo.process

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.image.setVisible
import com.valnonix.ai.camera.ui.photo.TransformImageActivity

class LoadingAnimatorListener(
    private val activity: TransformImageActivity
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        activity.binding.containerLoading.setVisible(false)
    }

    override fun onAnimationCancel(animation: Animator) {
        activity.binding.containerLoading.setVisible(false)
    }
}
