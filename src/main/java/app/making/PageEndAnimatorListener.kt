/*
 * Tells the MakingActivity that the "page_photo_making" animation finished, ignoring cancel,
 * repeat and start. Its behaviour matches PageEndListener.
 */
package app.making

import android.animation.Animator
import com.valnonix.ai.camera.ui.make.MakingActivity

// 动画结束时通知页面 "page_photo_making"
class PageEndAnimatorListener(private val activity: MakingActivity) : Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {}
    /**
     * A cancelled animator also gets an end callback from Android, so this fires after a cancel as
     * well.
     */
    override fun onAnimationEnd(animation: Animator) {
        activity.onPageAnimationEnd("page_photo_making")
    }
    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationStart(animation: Animator) {}
}
