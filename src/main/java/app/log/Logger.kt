/*
 * Writes lines through android.util.Log only while isLogEnabled() is true, and every helper here
 * comes down to log, info or error. A tag from tag() waits in nextTag until the next line is
 * written, then the tag reverts to DEFAULT_TAG.
 */
package app.log

import android.util.Log
import app.image.isLogEnabled

/**
 * The app's one logger. [tag] sets the tag for the next call only; lines are written only while
 * the log switch is on.
 */
object Logger : Logger.Printer {

    interface Printer {
        fun log(msg: String)
    }

    private const val DEFAULT_TAG = "CYLADOR_TAG"
    private var nextTag: String? = null

    @JvmStatic val instance: Printer get() = this
    @JvmStatic val printer: Logger get() = this

    private fun takeTag(): String = nextTag?.also { nextTag = null } ?: DEFAULT_TAG

    @JvmStatic fun tag(tag: String?): Logger = apply { nextTag = tag }

    /**
     * When logging is off the tag is not taken, so a pending tag stays for the next line written
     * after logging turns on.
     */
    override fun log(msg: String) { if (isLogEnabled()) Log.d(takeTag(), msg) }
    @JvmStatic fun log(msg: String, t: Throwable) { if (isLogEnabled()) Log.d(takeTag(), msg, t) }
    @JvmStatic fun d(msg: String) = log(msg)
    @JvmStatic fun debug(msg: String) = log(msg)
    @JvmStatic fun print(msg: String) = log(msg)
    @JvmStatic fun info(msg: String) { if (isLogEnabled()) Log.i(takeTag(), msg) }
    @JvmStatic fun error(e: Throwable?, msg: String) { if (isLogEnabled()) Log.e(takeTag(), msg, e) }
    @JvmStatic fun logWithTag(tag: String?, msg: String) = tag(tag).log(msg)
    @JvmStatic fun logError(context: Any?, type: String, name: String, e: Throwable) = error(e, "$type $name $context")
    inline fun it(tag: String?, msg: () -> String) { if (isLogEnabled()) logWithTag(tag, msg()) }
}
