/*
 * Forwards to ContextCompat for colors, drawables, the main-thread executor and starting
 * activities, so each call behaves as the matching ContextCompat method.
 */
package app.compat

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.core.content.ContextCompat
import java.util.concurrent.Executor

/** ContextCompat under the names callers use. */
object ExecutorProvider {
    @JvmStatic fun getColor(context: Context, id: Int): Int = ContextCompat.getColor(context, id)

    /** Runs tasks on the main thread. */
    @JvmStatic fun getExecutor(context: Context): Executor = ContextCompat.getMainExecutor(context)
    /**
     * obtain and of return the same result as getExecutor.
     */
    @JvmStatic fun obtain(context: Context): Executor = getExecutor(context)
    @JvmStatic fun of(context: Context): Executor = getExecutor(context)

    object DrawableLoader {
        // The Drawable? return type lets a null result from ContextCompat pass through unchanged.
        @JvmStatic fun getDrawable(context: Context, id: Int): Drawable? = ContextCompat.getDrawable(context, id)
    }

    object Starter {
        @JvmStatic fun startActivity(context: Context, intent: Intent, options: Bundle?) =
            ContextCompat.startActivity(context, intent, options)
    }
}
