/*
 * Caches one config and one service proxy per interface class, keyed by the class hash code. It
 * also builds rewritten requests for interceptors. getService fills the caches lazily under the
 * global lock, and getConfig reads them under the same lock. interceptRequest asks a RequestMapper
 * for the target URL and forwards the rewritten request. It turns any failure into a synthetic 504
 * response, so callers see an HTTP error and no exception.
 */
package app.api

import android.text.TextUtils
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.EMPTY_RESPONSE
import okhttp3.internal.http.RealInterceptorChain
import java.util.HashMap
import java.util.concurrent.Callable

/**
 * 服务注册与请求对象创建
 */

val lock = Any()

object ServiceRegistry {
    // Any throwable, from URL mapping or from proceed, becomes an HTTP/1.1 504 with an empty body.
    // Its message is the error text, or "unknown network error" when that text is null or empty.
    fun interceptRequest(chain: RealInterceptorChain?, mapper: RequestMapper): Response? {
        try {
            val request = intercept(chain, mapper)
            return chain!!.proceed(request)
        } catch (error: Throwable) {
            error.printStackTrace()
            var message = error.message
            if (TextUtils.isEmpty(message)) {
                message = "unknown network error"
            }
            val builder: Response.Builder = Response.Builder()
            builder.request(chain!!.request())
            builder.protocol(Protocol.HTTP_1_1)
            builder.code(504)
            builder.message(message!!)
            builder.body(EMPTY_RESPONSE)
            return builder.build()
        }
    }

    @Throws(Exception::class)
    private fun intercept(chain: RealInterceptorChain?, mapper: RequestMapper): Request {
        requireNotNull(chain)
        val url = mapper.apply(chain)
        // A null URL from the mapper throws here, and interceptRequest reports it as a 504.
        checkNotNull(url) { "url == null" }
        return chain.request().newBuilder().url(url).build()
    }

    val serviceInstances: HashMap<Int, HashMap<Class<*>, Any>> = HashMap()
    val configs: HashMap<Int, ConfigBean?> = HashMap()

    //通过代理创建请求实例
    fun <T> getService(cls: Class<T>, config: Class<out ConfigBean?>): T {
        synchronized(lock) {
            // The hash code selects both the config and the inner map. If configs already has an
            // entry for this class, a later call with a different config class reuses the first
            // config.
            val service = cls.hashCode()
            if (configs[service] == null) {
                putIfAbsent(configs, service, Callable<ConfigBean?> { config.newInstance() })
            }
            if (serviceInstances[service] == null) {
                putIfAbsent(
                    serviceInstances,
                    service,
                    Callable<HashMap<Class<*>, Any>> { HashMap() })
            }
            if (serviceInstances[service]!![cls] == null) {
                // ServiceCreator runs only on the first call for this class. Later calls return
                // the cached proxy through an unchecked cast to T.
                putIfAbsent(serviceInstances[service]!!, cls, ServiceCreator(cls))
            }
            return serviceInstances[service]!![cls] as T
        }
    }

    fun getConfig(cls: Class<*>): ConfigBean? {
        synchronized(lock) {
            return configs[cls.hashCode()]
        }
    }

    // An exception from callable is printed and rethrown. The key stays unmapped, so a later call
    // tries again.
    fun <K, V> putIfAbsent(map: HashMap<K, V>, key: K, callable: Callable<V>) {
        // Only a missing or null value counts as absent. This method does no locking itself, so
        // getService calls it while holding lock.
        if (map[key] == null) {
            try {
                map[key] = callable.call()
            } catch (e: Exception) {
                e.printStackTrace()
                throw e
            }
        }
    }
}
