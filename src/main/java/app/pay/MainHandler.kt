package app.pay

import android.os.Handler
import android.os.Looper

/** Posts to the main thread. */
internal object MainHandler {
    val handler = Handler(Looper.getMainLooper())
}
