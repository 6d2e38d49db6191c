/*
 * Builds one Retrofit service instance for a given interface class. ServiceRegistry runs it on the
 * first request for that class and caches the result. It stacks the OkHttp interceptors, picks a
 * dispatcher, and reads the base URL and any extra interceptor from the ConfigBean registered for
 * the class. It runs while getService holds the registry lock, and getConfig takes that same lock
 * again on the same thread. getConfig is non-null only because getService registers the config
 * before it creates the service.
 */
package app.api

import app.config.DebugFlags
import app.media.download.AppSingletons
import com.google.gson.Gson
import data.net.call.ResponseCallAdapterFactory
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

/**
 * 创建 Retrofit 服务实例的任务，结果缓存在 ServiceRegistry 中
 */
class ServiceCreator(private val cls: Class<*>) : Callable<Any> {
    @Throws(Exception::class)
    override fun call(): Any {
        val builder = OkHttpClient.Builder()
        builder.addInterceptor(RequestInterceptor(cls))
        builder.connectTimeout(10, TimeUnit.SECONDS)
        builder.readTimeout(10, TimeUnit.SECONDS)

        // Double-checked creation, so the shared executor exists before the default dispatcher
        // wraps it.
        if (AppSingletons.instance == null) {
            synchronized(AppSingletons::class.java) {
                if (AppSingletons.instance == null) {
                    AppSingletons.instance = AppSingletons()
                }
            }
        }
        builder.dispatcher(Dispatcher(AppSingletons.instance!!.executor))

        val config: ConfigBean = ServiceRegistry.getConfig(cls)!!
        val interceptor = config.interceptor()
        if (interceptor != null) {
            builder.addInterceptor(interceptor)
        }

        if (DebugFlags.enabled) {
            // 日志
            val logInterceptor = HttpLoggingInterceptor()
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
            builder.addInterceptor(logInterceptor)
        }
        // Application interceptors run in the order they are added. A request passes the request,
        // config, log, auth and error interceptors before it reaches RetryInterceptor, which is
        // innermost.
        builder.addInterceptor(AuthInterceptor(cls))

        builder.addInterceptor(ErrorInterceptor(cls))

        builder.addInterceptor(RetryInterceptor())


        // 服务配置提供的调度器优先
        val service = ServiceRegistry.configs[cls.hashCode()]
        // This is the same config object read above. If it returns a dispatcher, that dispatcher
        // replaces the one built from the shared executor.
        if (service != null && service.dispatcher() != null) {
            builder.dispatcher(service.dispatcher()!!)
        }
        val rBuilder = Retrofit.Builder()
        rBuilder.client(builder.build())
        rBuilder.baseUrl(ServiceRegistry.getConfig(cls)!!.baseUrl())
        rBuilder.addConverterFactory(GsonConverterFactory.create(Gson()))
        rBuilder.addCallAdapterFactory(ResponseCallAdapterFactory())
        return rBuilder.build().create(cls)
    }
}
