package app.api

import standin.StandInServer
import java.net.ServerSocket

/** One stand-in server per test JVM, on a free 127.0.0.1 port, with baibian.server pointing at it. */
object StandIn {
    val server: StandInServer by lazy {
        val port = ServerSocket(0, 0, java.net.InetAddress.getByName("127.0.0.1")).use { it.localPort }
        StandInServer(port).also {
            it.start()
            System.setProperty(ConfigBean.SERVER_PROPERTY, it.baseUrl())
        }
    }
}
