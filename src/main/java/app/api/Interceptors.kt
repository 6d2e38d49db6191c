package app.api

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.internal.http.RealInterceptorChain
import java.io.IOException

/** Sends the request to its own URL; a failure becomes the synthetic 504 of ServiceRegistry.interceptRequest. */
class RequestInterceptor(private val cls: Class<*>) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        ServiceRegistry.interceptRequest(chain as RealInterceptorChain, RequestMapper { it.request().url.toString() })!!
}

/** The services of cls take no credentials: the tree holds none for them, so the request goes unchanged. */
class AuthInterceptor(private val cls: Class<*>) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}

/** A failed response without a body gets "code message" as body, which ErrorHandlingCallProxy reports. */
class ErrorInterceptor(private val cls: Class<*>) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.isSuccessful || (response.body?.contentLength() ?: 0L) != 0L) return response
        return response.newBuilder().body("${response.code} ${response.message}".toResponseBody()).build()
    }
}

/** Tries a request up to three times while it fails with an IOException. */
class RetryInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var attempt = 0
        while (true) {
            try {
                return chain.proceed(chain.request())
            } catch (e: IOException) {
                if (++attempt >= 3) throw e
            }
        }
    }
}
