/*
 * Drives the guide's next button. A throttled click either animates the ViewPager2 one page
 * forward with a fake drag or, on the last page, calls GuideActivity.routeFromSplash. The click
 * timestamp is stored per view through ViewUtils. The page move is a ValueAnimator whose frame
 * updates go to SmoothScrollListener and whose start and end events go to FakeDragListener.
 */
package app.guide

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Checkable
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import app.image.FakeDragListener
import app.image.SmoothScrollListener
import app.image.ViewUtils
import com.valnonix.ai.camera.ui.guide.GuideActivity
import kotlin.jvm.internal.Ref

class NextClickListener(
    imageView : ImageView,
    private val activity : GuideActivity
) : View.OnClickListener {

    /**
     * The throttle reads and stores its timestamp on this image view, not on the view passed to
     * onClick.
     */
    private val v : View = imageView

    override fun onClick(view: View?) {
        val time = System.currentTimeMillis()
        // Accepts a click only if more than 300 ms have passed since the last accepted one; for
        // example, a second tap 250 ms later is dropped. Checkable views skip the throttle.
        if (time - ViewUtils.getLastClickTime(v) > 300L
            || v is Checkable
        ) {
            ViewUtils.setLastClickTime(v, time)
            val imageView = v as ImageView

            // Ignores the click while a fake drag is already running, so two animations never
            // drive the pager at once.
            if (activity.binding.viewPager.isFakeDragging) {
                return
            }
            // With 3 pages, for example, indices 0 and 1 advance and index 2 leaves the guide.
            if (activity.pageIndex < activity.pagerAdapter.itemCount - 1) {
                val viewPager = activity.binding.viewPager
                val position = activity.pageIndex + 1
                swipeTo(
                    viewPager,
                    position,
                    500,
                    AccelerateDecelerateInterpolator()
                )
            } else {
                GuideActivity.routeFromSplash(activity)
            }
        }
    }

    private fun swipeTo(
        viewPager: ViewPager2,
        targetPage: Int,
        duration: Int = 500,
        interpolator: TimeInterpolator
    ) {
        // One page spans the pager's full width, so with a width of 1080 px and a target one page
        // ahead the animator runs from 0 to 1080.
        val pageSize: Int =
            viewPager.width
        val distanceToScroll = targetPage - viewPager.currentItem

        // Mutable holder handed to SmoothScrollListener, so its state persists across animation
        // frames.
        val totalX = Ref.IntRef()

        // Fake-drags the pager by the pixel distance to the target page.
        val animator = ValueAnimator.ofInt(0, distanceToScroll * pageSize)
        animator.addUpdateListener(
            SmoothScrollListener(

                totalX,
                viewPager
            )
        )
        animator.addListener(FakeDragListener(viewPager))
        animator.interpolator = interpolator
        animator.duration = duration.toLong()
        animator.start()
    }
}
