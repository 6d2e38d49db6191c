/*
 * Negotiates ALPN through the SSLParameters and SSLSocket application-protocol API:
 * configureTlsExtensions sets the offered protocol names before the handshake, and
 * getSelectedProtocol reads the agreed name afterward.
 */
package tls

import okhttp3.Protocol
import okhttp3.internal.platform.Platform
import javax.net.ssl.SSLSocket

class Jdk9Platform : Platform() {
    override fun configureTlsExtensions(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>,
    ) {
        val sslParameters = sslSocket.sslParameters
        sslParameters.applicationProtocols = alpnProtocolNames(protocols).toTypedArray()
        sslSocket.sslParameters = sslParameters
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        return try {
            val protocol = sslSocket.applicationProtocol

            // A null or empty name means no protocol was agreed, so both map to null.
            if (protocol.isNullOrEmpty()) {
                null
            } else {
                protocol
            }
        } catch (uoe: UnsupportedOperationException) {
            null // Not supported.
        }
    }

    companion object {
        /**
         * A parsable spec version decides directly; for example, "11" gives true, while "1.8"
         * fails toIntOrNull and falls back to reflectively probing for getApplicationProtocol.
         */
        val SUPPORTS_ALPN =
            System.getProperty("java.specification.version")?.toIntOrNull()?.let { it >= 9 } ?: try {
                // getApplicationProtocol exists since Java 9
                SSLSocket::class.java.getMethod("getApplicationProtocol")
                true
            } catch (e: NoSuchMethodException) {
                false
            }
    }
}
