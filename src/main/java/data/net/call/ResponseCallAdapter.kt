/*
 * Hands Retrofit the body type and wraps each call in ErrorHandlingCallProxy, which needs that
 * type for offline instances.
 */
package data.net.call

import retrofit2.Call
import retrofit2.CallAdapter
import java.lang.reflect.Type

class ResponseCallAdapter<R>(private val responseType: Type) : CallAdapter<R, Call<R>> {

    override fun responseType(): Type = responseType

    override fun adapt(call: Call<R>): Call<R> = ErrorHandlingCallProxy(call, responseType)

}
