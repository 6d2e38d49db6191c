package app.config

/** Debug switch of the network layer: true adds body logging to every Retrofit client. */
object DebugFlags {
    @JvmField
    var enabled: Boolean = false
}
