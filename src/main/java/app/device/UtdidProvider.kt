/*
 * Supplies a device identifier by passing the stored context to UTDevice.getUtdid, and returns a
 * fixed fallback string if that call throws. The shared instance from getInstance is built with
 * kind 0, so its context is never set and stays null. A TimeoutDelegate is stored only through
 * kind 1 or the TimeUnit constructor.
 */
package app.device

import android.content.Context
import app.clock.Defaults
import app.media.MediaUtils
import app.timeout.TimeoutDelegate
import com.ta.utdid2.device.UTDevice
import java.util.concurrent.TimeUnit

class UtdidProvider {
    @JvmField
    var context: Any? = null

    // Only kind 1 sets up the timeout delegate; any other kind leaves the field empty.
    constructor(kind: Int) {
        if (kind == 1) {
            context = TimeoutDelegate(Defaults.DEFAULT, TimeUnit.MINUTES)
        }
    }

    constructor(unit: TimeUnit) {
        context = TimeoutDelegate(Defaults.DEFAULT, unit)
    }

    fun getUtdid(): String {
        return try {
            UTDevice.getUtdid(context as Context?)
        } catch (e: Throwable) {
            // Any Throwable is logged and swallowed, so callers always get a non-null string.
            MediaUtils.logThrowable(e)
            "getUtdidEx"
        }
    }

    companion object {
        @JvmField
        var instance: app.device.UtdidProvider? = null

        @JvmStatic
        fun getInstance(): app.device.UtdidProvider? {
            if (instance == null) {
                instance = app.device.UtdidProvider(0)
            }
            return instance
        }
    }
}
