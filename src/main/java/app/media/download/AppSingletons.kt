package app.media.download

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Shared by every Retrofit client: the executor their dispatchers run calls on, and the User-Agent they send. */
class AppSingletons {
    val executor: ExecutorService = Executors.newCachedThreadPool()

    fun userAgent(): String = System.getProperty("http.agent") ?: "okhttp"

    companion object {
        @JvmStatic
        @Volatile
        var instance: AppSingletons? = null
    }
}
