package app.config

import app.util.isDebug

/** Debug switch of the network layer: true adds body logging to every Retrofit client. */
object DebugFlags {
    val enabled: Boolean get() = isDebug()
}
