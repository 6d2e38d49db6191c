/*
 * Builds one OkHttpClient lazily on first access to httpClient and shares it afterward; timeouts
 * are 30 seconds, failed connections retry, and responses aren't cached.
 */
package app.pay

import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.TlsVersion
import java.util.concurrent.TimeUnit

internal object HttpClientHolder {

    val httpClient: kotlin.Lazy<OkHttpClient> = lazy {
        val spec = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
        .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0).allEnabledCipherSuites().build()
    val build =
        ConnectionSpec.CLEARTEXT

        OkHttpClient.Builder().apply {
            connectTimeout(30L, TimeUnit.SECONDS)
            readTimeout(30L, TimeUnit.SECONDS)
            writeTimeout(30L, TimeUnit.SECONDS)
            retryOnConnectionFailure(true)
            // The TLS spec comes first and cleartext second, so both https and plain http URLs can
            // be requested.
            connectionSpecs(listOf(spec, build))
            cache(null)
        }.build()
    }

}
