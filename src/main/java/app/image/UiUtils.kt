package app.image

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.util2.commonContext
import compat.ExecutorProvider
import graphics.DrawableResolver
import toast.ToastHelper

object UiUtils {

    /**
     * Bound to the main looper, so anything posted here runs on the UI thread.
     */
    private val MAIN_HANDLER = Handler(Looper.getMainLooper())

    fun getString(@StringRes resId: Int): String {
        return commonContext.getString(resId)
    }

    fun showToast(@StringRes id: Int) {
        // Threads without a looper get null here and count as background threads. The reposted
        // call then passes this check on the main thread.
        if (Looper.myLooper()?.thread == Looper.getMainLooper().thread) {
            ToastHelper.makeText(0, commonContext, commonContext.resources.getText(id))
                .show()
        } else {
            MAIN_HANDLER.post { showToast(id) }
        }
    }

    fun showToastText(text: String) {
        if (Looper.myLooper()?.thread == Looper.getMainLooper().thread) {
            ToastHelper.makeText(0, commonContext, text)
                .show()
        } else {
            MAIN_HANDLER.post { showToastText(text) }
        }
    }

    fun getColor(@ColorRes id: Int): Int {
        return ExecutorProvider.getColor(commonContext, id)
    }

    fun getDrawable(@DrawableRes id: Int): Drawable? {
        return DrawableResolver.getDrawable(commonContext, id)
    }

    fun getDimensionPixelOffset(@DimenRes id: Int): Int {
        return commonContext.resources.getDimensionPixelOffset(id)
    }
}
