package app.api

import okhttp3.Dispatcher
import okhttp3.Interceptor

/**
 * Settings of one Retrofit service: ServiceRegistry creates it by its no-arg constructor.
 * The hosts the code names are placeholders; the system property "baibian.server" (for example
 * "http://127.0.0.1:8080") replaces them.
 */
open class ConfigBean {
    open fun baseUrl(): String = serverUrl("https://api.service.example") + "/"

    open fun interceptor(): Interceptor? = null

    open fun dispatcher(): Dispatcher? = null

    companion object {
        const val SERVER_PROPERTY = "baibian.server"

        /** The server set by [SERVER_PROPERTY], else [default], without a trailing slash. */
        @JvmStatic
        fun serverUrl(default: String): String = (System.getProperty(SERVER_PROPERTY) ?: default).trimEnd('/')
    }
}

class AuroApiConfig : ConfigBean()

class ApiServiceInfo : ConfigBean()

class ModelServiceInfo : ConfigBean()

class FaceServiceInfo : ConfigBean()

class DefaultApiConfig : ConfigBean()
