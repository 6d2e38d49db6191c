/*
 * Shows a small dialog with a spinning, tinted loading image that the user cannot cancel. The
 * constructor builds the view and an endlessly repeating rotation. onStart starts the spin and
 * arms a 30-second dismiss timer on MainHandler.handler. onStop cancels both, so the timer and the
 * animation run only while the dialog is started.
 */
package app.pay

import android.animation.ObjectAnimator
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.xagz.camera.baibian.R

internal class LoadingDialog(context: FragmentActivity) : Dialog(context) {
    private var rotationAnimator: ObjectAnimator? = null

    // Closes the dialog when loading runs past the timeout
    private val timeoutRunnable = Runnable {
        dismiss()
    }

    init {
        val imageView = ImageView(context)
        imageView.setImageResource(R.drawable.pay_sdk_loading)
        imageView.setColorFilter(ContextCompat.getColor(context, R.color.pay_color_primary))
        setContentView(imageView)
        rotationAnimator =
            ObjectAnimator.ofFloat(imageView, View.ROTATION, DEFAULT_VALUE.toFloat(), 360f).apply {
                duration = 2000
                interpolator = LinearInterpolator()
                repeatMode = ObjectAnimator.RESTART
                repeatCount = ObjectAnimator.INFINITE
            }
        val window = window
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // An empty ColorDrawable is transparent, so only the image shows, without the default
            // dialog frame.
            window.setBackgroundDrawable(ColorDrawable())
            window.setWindowAnimations(0)
        }
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun onStart() {
        super.onStart()
        rotationAnimator?.start()
        // Removing the callback first means a restarted dialog gets a fresh 30-second window
        // instead of two pending dismissals.
        MainHandler.handler.removeCallbacks(timeoutRunnable)
        MainHandler.handler.postDelayed(timeoutRunnable, 30 * 1000)
    }

    override fun onStop() {
        super.onStop()
        rotationAnimator?.cancel()
        MainHandler.handler.removeCallbacks(timeoutRunnable)
    }

    companion object {
        internal const val DEFAULT_VALUE = 0
    }
}
