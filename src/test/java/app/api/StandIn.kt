package app.api

import standin.StandInServer
import java.net.ServerSocket

/**
 * One stand-in server per class loader, on a free 127.0.0.1 port. Plain JVM tests and the Robolectric sandbox each
 * hold their own, so every access points baibian.server at this loader's server again.
 */
object StandIn {
    private val started: StandInServer by lazy {
        val port = ServerSocket(0, 0, java.net.InetAddress.getByName("127.0.0.1")).use { it.localPort }
        StandInServer(port).also { it.start() }
    }

    val server: StandInServer get() = started.also { System.setProperty(ConfigBean.SERVER_PROPERTY, it.baseUrl()) }
}
