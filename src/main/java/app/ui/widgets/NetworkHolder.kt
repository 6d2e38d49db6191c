/*
 * Holds one shared HTTP client and one media cache for the process.
 */
package app.ui.widgets

import app.util2.AppUtilsKt.Companion.getAppContext
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor as n_2
import com.google.android.exoplayer2.upstream.cache.SimpleCache as q_2
import okhttp3.OkHttpClient
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider as c_2
import java.io.File
import java.net.Proxy

/** Shared network client and media cache. */
object NetworkHolder {
    /**
     * NO_PROXY makes requests connect directly, ignoring any system proxy.
     */
    val client: OkHttpClient = OkHttpClient().newBuilder()
        .proxy(Proxy.NO_PROXY)
        .build()

    /**
     * Built on first read of value, under exo_cache in the external cache directory, with a no-op
     * evictor so entries are never removed for size.
     */
    val exoCache: Lazy<q_2> = lazy {
        q_2(File(getAppContext().externalCacheDir, "exo_cache"), n_2(), c_2(getAppContext()))
    }
}
