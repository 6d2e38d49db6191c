package app.api

import okhttp3.internal.http.RealInterceptorChain

/** Gives the URL a request of the chain goes to; null fails the request (see ServiceRegistry.interceptRequest). */
fun interface RequestMapper {
    fun apply(chain: RealInterceptorChain): String?
}
