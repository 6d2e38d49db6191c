/*
 * Provides resource lookups and short toasts through the shared commonContext. Toasts requested
 * off the main thread are reposted to it through a main-looper Handler.
 */
package app.image

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.util2.AppUtilsKt.Companion.commonContext

object UiUtils {

    /**
     * This Handler is bound to the main looper, so the runnables posted to it run on the UI
     * thread.
     */
    private val MAIN_HANDLER = Handler(Looper.getMainLooper())

    fun getString(@StringRes resId: Int): String {
        return commonContext.getString(resId)
    }

    fun getString2(@StringRes resId: Int): String = getString(resId)

    fun showToast(@StringRes id: Int) {
        // A thread without a Looper gives null here, which is not equal to the main thread, so it
        // reposts too. The reposted call then runs on main and takes the first branch.
        if (Looper.myLooper()?.thread == Looper.getMainLooper().thread) {
            Toast.makeText(commonContext, commonContext.resources.getText(id), Toast.LENGTH_SHORT)
                .show()
        } else {
            MAIN_HANDLER.post { showToast(id) }
        }
    }

    fun showToastText(text: String) {
        if (Looper.myLooper()?.thread == Looper.getMainLooper().thread) {
            Toast.makeText(commonContext, text, Toast.LENGTH_SHORT)
                .show()
        } else {
            MAIN_HANDLER.post { showToastText(text) }
        }
    }

    fun getColor(@ColorRes id: Int): Int {
        return ContextCompat.getColor(commonContext, id)
    }

    fun getDrawable(@DrawableRes id: Int): Drawable? {
        return ContextCompat.getDrawable(commonContext, id)
    }

    /**
     * Rounds the dimension down to whole pixels. getDimension below keeps the fractional Float.
     */
    fun getDimensionPixelOffset(@DimenRes id: Int): Int {
        return commonContext.resources.getDimensionPixelOffset(id)
    }

    fun getDimensionPixelOffset2(@DimenRes id: Int): Int = getDimensionPixelOffset(id)

    fun getDimension(@DimenRes id: Int): Float {
        return commonContext.resources.getDimension(id)
    }
}
